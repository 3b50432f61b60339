// Stand-in for the ca.syberia RDF library, which cannot be had: only what rdftools calls.
package ca.syberia.rdf;

import ca.syberia.field.NmxField;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A set of triples in the order they were added; a triple added twice is kept once.
 */
public class RdfModel implements RdfModelReadOnly {
    private final Set<Triple> m_triples = new LinkedHashSet<Triple>();

    public void addTriple(Triple triple) {
        m_triples.add(triple);
    }

    public void addTriples(Collection<Triple> triples) {
        m_triples.addAll(triples);
    }

    public Collection<Triple> getTriples() {
        return m_triples;
    }

    public RdfModelReadOnly getWithPredicate(NmxField predicate) {
        return select(null, predicate, null);
    }

    public RdfModelReadOnly getWithPredicateObject(NmxField predicate, NmxField object) {
        return select(null, predicate, object);
    }

    public RdfModelReadOnly getWithSubject(NmxField subject) {
        RdfModel model = select(subject, null, null);
        return model.m_triples.isEmpty() ? null : model;
    }

    /**
     * The triples whose fields equal the given ones; a null field matches any.
     */
    protected RdfModel select(NmxField subject, NmxField predicate, NmxField object) {
        RdfModel model = new RdfModel();
        for (Triple triple : m_triples) {
            if ((subject == null || subject.equals(triple.getSubjectField()))
                    && (predicate == null || predicate.equals(triple.getPredicateField()))
                    && (object == null || object.equals(triple.getObjectField())))
                model.addTriple(triple);
        }
        return model;
    }
}
