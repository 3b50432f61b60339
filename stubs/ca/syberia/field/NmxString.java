// Stand-in for the ca.syberia field library, which cannot be had: only what rdftools calls.
package ca.syberia.field;

/**
 * A resource, or a literal of a string kind.
 */
public class NmxString extends NmxField {
    public NmxString(String string) {
        super(string);
    }

    public static NmxString get(String string) {
        return new NmxString(string);
    }
}
