// Stand-in for the ca.syberia field library, which cannot be had: only what rdftools calls.
package ca.syberia.field;

/**
 * Service of the host program that knows the id of its instrument.
 */
public interface InstrumentIdLocator {
    InstrumentId getInstrumentId();
}
