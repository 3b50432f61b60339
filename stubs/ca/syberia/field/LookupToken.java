// Stand-in for the ca.syberia field library, which cannot be had: only what rdftools calls.
package ca.syberia.field;

/**
 * A token with the number that stands for its string.
 */
public class LookupToken implements Token {
    private final String m_string;
    private final int m_number;

    public LookupToken(String string, int number) {
        m_string = string;
        m_number = number;
    }

    public String getString() {
        return m_string;
    }

    public int getNumber() {
        return m_number;
    }
}
