// Stand-in for the ca.syberia RDF library, which cannot be had: only what rdftools calls.
package ca.syberia.rdf;

import org.eclipse.rdf4j.model.ValueFactory;
import org.eclipse.rdf4j.model.impl.SimpleValueFactory;

public class TripleFactory {
    /**
     * A triple of two resources and an object that is a plain literal or a resource.
     */
    public static Triple triple(String subject, String predicate, String object, boolean literal) {
        ValueFactory factory = SimpleValueFactory.getInstance();
        return new Triple(factory.createStatement(factory.createIRI(subject), factory.createIRI(predicate),
                literal ? factory.createLiteral(object) : factory.createIRI(object)));
    }
}
