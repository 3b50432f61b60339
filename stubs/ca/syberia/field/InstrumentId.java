// Stand-in for the ca.syberia field library, which cannot be had: only what rdftools calls.
package ca.syberia.field;

/**
 * The id of an instrument, or a literal whose datatype is InstrumentId.
 */
public class InstrumentId extends NmxString {
    public InstrumentId(String string) {
        super(string);
    }
}
