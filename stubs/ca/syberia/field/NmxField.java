// Stand-in for the ca.syberia field library, which cannot be had: only what rdftools calls.
package ca.syberia.field;

/**
 * A value of a triple. Two fields are equal when their strings are, whatever their kind.
 */
public class NmxField {
    private final String m_string;

    public NmxField(String string) {
        m_string = string;
    }

    public String getString() {
        return m_string;
    }

    @Override
    public String toString() {
        return m_string;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NmxField && m_string.equals(((NmxField) other).m_string);
    }

    @Override
    public int hashCode() {
        return m_string.hashCode();
    }
}
