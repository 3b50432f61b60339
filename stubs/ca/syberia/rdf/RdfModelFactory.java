// Stand-in for the ca.syberia RDF library, which cannot be had: only what rdftools calls.
package ca.syberia.rdf;

public class RdfModelFactory {
    /**
     * A new empty model; the expected number of triples is only a hint.
     */
    public static RdfModel load(int expectedSize) {
        return new RdfModel();
    }
}
