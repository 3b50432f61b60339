// Stand-in for the ca.syberia RDF library, which cannot be had: only what rdftools calls.
package ca.syberia.rdf;

import org.eclipse.rdf4j.rio.RDFFormat;

public class NTriplesWriter extends RdfWriter {
    public NTriplesWriter() {
        super(RDFFormat.NTRIPLES);
    }
}
