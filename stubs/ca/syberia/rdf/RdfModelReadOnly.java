// Stand-in for the ca.syberia RDF library, which cannot be had: only what rdftools calls.
package ca.syberia.rdf;

import ca.syberia.field.NmxField;

import java.util.Collection;

/**
 * A set of triples that can be read and searched, not changed.
 */
public interface RdfModelReadOnly {
    Collection<Triple> getTriples();

    /** The triples with this predicate; an empty model when there are none. */
    RdfModelReadOnly getWithPredicate(NmxField predicate);

    /** The triples with this predicate and object; an empty model when there are none. */
    RdfModelReadOnly getWithPredicateObject(NmxField predicate, NmxField object);

    /** The triples with this subject; null when there are none. */
    RdfModelReadOnly getWithSubject(NmxField subject);
}
