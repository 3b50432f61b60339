// Stand-in for the ca.syberia field library, which cannot be had: only what rdftools calls.
package ca.syberia.field;

/**
 * A field made of several fields.
 */
public class MultiField extends NmxField {
    private final NmxField[] m_fields;

    public MultiField(String string, NmxField... fields) {
        super(string);
        m_fields = fields;
    }

    public NmxField[] getFields() {
        return m_fields;
    }
}
