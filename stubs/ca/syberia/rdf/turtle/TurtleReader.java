// Stand-in for the ca.syberia RDF library, which cannot be had: only what rdftools calls.
package ca.syberia.rdf.turtle;

import ca.syberia.rdf.RdfModel;
import ca.syberia.rdf.Triple;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.rdf4j.common.exception.RDF4JException;
import org.eclipse.rdf4j.model.Statement;
import org.eclipse.rdf4j.rio.RDFFormat;
import org.eclipse.rdf4j.rio.Rio;

/**
 * Reads a Turtle document, through RDF4J Rio.
 */
public class TurtleReader {
    public RdfModel read(InputStream in) throws IOException {
        RdfModel model = new RdfModel();
        try {
            for (Statement statement : Rio.parse(in, RDFFormat.TURTLE))
                model.addTriple(new Triple(statement));
        } catch (RDF4JException e) {
            throw new IOException(e);
        }
        return model;
    }
}
