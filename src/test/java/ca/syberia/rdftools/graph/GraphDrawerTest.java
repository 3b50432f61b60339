/*
 * Runs GraphDrawer.main on N-Triples files and checks the Graphviz DOT lines it writes, in the
 * default mode and with "-all". It also checks how NTripleParser turns objects into resources or
 * literals. draw() writes the input to a temporary file and passes the options followed by the
 * input and output paths.
 */
package ca.syberia.rdftools.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Collection;
import java.util.List;

import ca.syberia.rdf.Triple;
import ca.syberia.rdf.TripleFactory;
import ca.syberia.rdftools.util.NTripleParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GraphDrawerTest {
    /**
     * Four triples: a to c by urn:p1, the template literal 12 on c, c hasPart e, and the payload
     * configDocument on e.
     */
    private static final String NT = "<urn:a> <urn:p1> <urn:c> .\n"
            + "<urn:c> <http://nmx.ca/06/terms/template> \"12\"^^<http://www.w3.org/2001/XMLSchema#integer> .\n"
            + "<urn:c> <http://purl.org/dc/terms/hasPart> <urn:e> .\n"
            + "<urn:e> <http://nmx.ca/05/terms/payload> <http://nmx.ca/04/payload/configDocument> .\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private List<String> draw(String nTriples, String... options) throws IOException {
        File in = tmp.newFile();
        File out = tmp.newFile();
        Files.writeString(in.toPath(), nTriples);
        // toArray fills the first options.length slots and leaves the last two for the paths, so
        // draw(NT, "-all") passes {"-all", input, output}.
        String[] args = List.of(options).toArray(new String[options.length + 2]);
        args[options.length] = in.getPath();
        args[options.length + 1] = out.getPath();
        GraphDrawer.main(args);
        return Files.readAllLines(out.toPath());
    }

    @Test
    public void drawsPartsTemplatesAndConfigDocuments() throws IOException {
        // Without options, only two edges are drawn: the hasPart edge, unlabelled and after a
        // switch to lightgreen nodes, and the labelled template edge; the urn:p1 and payload
        // triples are left out.
        assertEquals(List.of("digraph{", "node [color=lightblue2, style=filled];", "graph [rankdir=LR];",
                "\"urn:c\"",
                "node [color=lightgreen]",
                "\"urn:c\"  -> \"urn:e\" ;",
                "node [color=lightblue2, style=filled];",
                "\"urn:c\"  -> \"12\" [label=\"http://nmx.ca/06/terms/template\",color=green] ;",
                "}"), draw(NT));
    }

    @Test
    public void drawsEveryTripleWithItsOwnLabel() throws IOException {
        List<String> dot = draw(NT, "-all");
        // With -all every triple becomes an edge, in input order and labelled by its predicate
        // except for hasPart; the slice skips the three header lines and the closing brace.
        assertEquals(List.of("\"urn:a\"  -> \"urn:c\" [label=\"urn:p1\",color=green] ;",
                "\"urn:c\"  -> \"12\" [label=\"http://nmx.ca/06/terms/template\",color=green] ;",
                "\"urn:c\"  -> \"urn:e\" ;",
                "\"urn:e\"  -> \"http://nmx.ca/04/payload/configDocument\" "
                        + "[label=\"http://nmx.ca/05/terms/payload\",color=green] ;"),
                dot.subList(3, 7));
    }

    @Test
    public void lineThatIsNoTripleFails() {
        // A line with two terms and no final dot makes main throw a RuntimeException whose message
        // starts with "Parser error".
        RuntimeException e = assertThrows(RuntimeException.class, () -> draw(NT + "<urn:a> <urn:b>\n"));
        assertTrue(e.getMessage().startsWith("Parser error"));
    }

    @Test
    public void uriObjectsAreResourcesAndTypedObjectsLiterals() throws IOException {
        Collection<Triple> triples = NTripleParser.parse(new StringReader(NT)).getTriples();
        assertTrue(triples.contains(TripleFactory.triple("urn:e", "http://nmx.ca/05/terms/payload",
                "http://nmx.ca/04/payload/configDocument", false)));
        // The parser drops the object's first and last characters, so a typed literal becomes the
        // plain literal 12"^^<...#integer.
        assertTrue(triples.contains(TripleFactory.triple("urn:c", "http://nmx.ca/06/terms/template",
                "12\"^^<http://www.w3.org/2001/XMLSchema#integer", true)));
    }
}
