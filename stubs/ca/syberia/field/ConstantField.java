// Stand-in for the ca.syberia field library, which cannot be had: only what rdftools calls.
package ca.syberia.field;

/**
 * A literal value.
 */
public class ConstantField extends NmxField {
    public ConstantField(String string) {
        super(string);
    }
}
