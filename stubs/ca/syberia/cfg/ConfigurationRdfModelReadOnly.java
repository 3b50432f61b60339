// Stand-in for the ca.syberia configuration library, which cannot be had: only what rdftools calls.
package ca.syberia.cfg;

import ca.syberia.field.NmxField;
import ca.syberia.rdf.RdfModelReadOnly;

import java.util.Collection;

/**
 * A configuration model: parts joined by dc:hasPart, each typed with rdf:type.
 */
public interface ConfigurationRdfModelReadOnly extends RdfModelReadOnly {
    /** The subject that has the field as a part, or null. */
    NmxField getParent(NmxField field);

    /** The object of the field's rdf:type triple, or null. */
    NmxField getType(NmxField field);

    Collection<NmxField> getSubjectsWithPredicateObject(NmxField predicate, NmxField object);

    Collection<NmxField> getPredicatesWithSubject(NmxField subject);
}
