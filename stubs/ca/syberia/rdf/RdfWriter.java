// Stand-in for the ca.syberia RDF library, which cannot be had: only what rdftools calls.
package ca.syberia.rdf;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.rdf4j.model.Statement;
import org.eclipse.rdf4j.rio.RDFFormat;
import org.eclipse.rdf4j.rio.RDFHandlerException;
import org.eclipse.rdf4j.rio.Rio;

/**
 * Writes a model in one RDF format, through RDF4J Rio.
 */
public abstract class RdfWriter {
    private final RDFFormat m_format;

    protected RdfWriter(RDFFormat format) {
        m_format = format;
    }

    public void write(RdfModelReadOnly rdf, DataOutputStream out) throws IOException {
        List<Statement> statements = new ArrayList<Statement>();
        for (Triple triple : rdf.getTriples())
            statements.add(triple.getStatement());
        try {
            Rio.write(statements, out, m_format);
        } catch (RDFHandlerException e) {
            throw new IOException(e);
        }
        out.flush();
    }

    public byte[] write(RdfModelReadOnly rdf) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        write(rdf, new DataOutputStream(bytes));
        return bytes.toByteArray();
    }
}
