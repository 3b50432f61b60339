// Stand-in for the ca.syberia field library, which cannot be had: only what rdftools calls.
package ca.syberia.field;

/**
 * A literal whose datatype is IpAddressField; its value names a predefined token.
 */
public class IpAddressField extends NmxString {
    public IpAddressField(String string) {
        super(string);
    }
}
