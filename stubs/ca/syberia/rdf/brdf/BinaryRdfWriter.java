// Stand-in for the ca.syberia RDF library, which cannot be had: only what rdftools calls.
package ca.syberia.rdf.brdf;

import ca.syberia.rdf.RdfWriter;

import org.eclipse.rdf4j.rio.RDFFormat;

/**
 * Writes the binary form, RDF4J's binary RDF format.
 */
public class BinaryRdfWriter extends RdfWriter {
    public BinaryRdfWriter() {
        super(RDFFormat.BINARY);
    }
}
