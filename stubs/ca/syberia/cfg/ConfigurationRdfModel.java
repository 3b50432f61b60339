// Stand-in for the ca.syberia configuration library, which cannot be had: only what rdftools calls.
package ca.syberia.cfg;

import ca.syberia.rdf.Triple;

import java.util.Collection;

public interface ConfigurationRdfModel extends ConfigurationRdfModelReadOnly {
    void addTriples(Collection<Triple> triples);
}
