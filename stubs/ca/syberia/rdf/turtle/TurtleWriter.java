// Stand-in for the ca.syberia RDF library, which cannot be had: only what rdftools calls.
package ca.syberia.rdf.turtle;

import ca.syberia.rdf.RdfWriter;

import org.eclipse.rdf4j.rio.RDFFormat;

public class TurtleWriter extends RdfWriter {
    public TurtleWriter() {
        super(RDFFormat.TURTLE);
    }
}
