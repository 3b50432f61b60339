// Stand-in for the ca.syberia RDF library, which cannot be had: only what rdftools calls.
package ca.syberia.rdf;

import java.util.Collection;

/**
 * A model holding the given triples.
 */
public class MetaBundle extends RdfModel {
    public MetaBundle(Collection<Triple> triples) {
        addTriples(triples);
    }
}
