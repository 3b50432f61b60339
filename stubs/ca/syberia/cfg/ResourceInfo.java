// Stand-in for the ca.syberia configuration library, which cannot be had: only what rdftools calls.
package ca.syberia.cfg;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxSchema;
import ca.syberia.field.NmxString;
import ca.syberia.field.PredefinedTokens;
import ca.syberia.rdf.RdfModel;
import ca.syberia.rdf.Triple;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The configuration model over a set of triples.
 */
public class ResourceInfo extends RdfModel implements ConfigurationRdfModelReadOnly {
    private static final NmxField TYPE = NmxString.get(PredefinedTokens.TYPE.getString());

    public ResourceInfo() {
    }

    /**
     * A model of the bundle's triples; empty when the bundle is null.
     */
    public ResourceInfo(RdfModel bundle) {
        if (bundle != null)
            addTriples(bundle.getTriples());
    }

    public NmxField getParent(NmxField field) {
        Collection<Triple> parts = select(null, NmxSchema.DC_HASPART, field).getTriples();
        return parts.isEmpty() ? null : parts.iterator().next().getSubjectField();
    }

    public NmxField getType(NmxField field) {
        Collection<Triple> types = select(field, TYPE, null).getTriples();
        return types.isEmpty() ? null : types.iterator().next().getObjectField();
    }

    public Collection<NmxField> getSubjectsWithPredicateObject(NmxField predicate, NmxField object) {
        List<NmxField> subjects = new ArrayList<NmxField>();
        for (Triple triple : select(null, predicate, object).getTriples())
            subjects.add(triple.getSubjectField());
        return subjects;
    }

    public Collection<NmxField> getPredicatesWithSubject(NmxField subject) {
        List<NmxField> predicates = new ArrayList<NmxField>();
        for (Triple triple : select(subject, null, null).getTriples())
            predicates.add(triple.getPredicateField());
        return predicates;
    }
}
