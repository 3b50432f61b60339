// Stand-in for the ca.syberia RDF library, which cannot be had: only what rdftools calls.
package ca.syberia.rdf;

import ca.syberia.field.ConstantField;
import ca.syberia.field.InstrumentId;
import ca.syberia.field.IpAddressField;
import ca.syberia.field.NmxField;
import ca.syberia.field.NmxString;

import org.eclipse.rdf4j.model.Literal;
import org.eclipse.rdf4j.model.Statement;
import org.eclipse.rdf4j.rio.ntriples.NTriplesUtil;

/**
 * One statement. A resource's field is an NmxString; a literal's field follows its datatype.
 */
public class Triple {
    private final Statement m_statement;

    public Triple(Statement statement) {
        m_statement = statement;
    }

    Statement getStatement() {
        return m_statement;
    }

    public String getSubject() {
        return m_statement.getSubject().stringValue();
    }

    public String getPredicate() {
        return m_statement.getPredicate().stringValue();
    }

    public String getObject() {
        return m_statement.getObject().stringValue();
    }

    public NmxField getSubjectField() {
        return NmxString.get(getSubject());
    }

    public NmxField getPredicateField() {
        return NmxString.get(getPredicate());
    }

    public NmxField getObjectField() {
        if (!(m_statement.getObject() instanceof Literal))
            return NmxString.get(getObject());
        switch (((Literal) m_statement.getObject()).getDatatype().getLocalName()) {
            case "IpAddressField":
                return new IpAddressField(getObject());
            case "InstrumentId":
                return new InstrumentId(getObject());
            default:
                return new ConstantField(getObject());
        }
    }

    @Override
    public String toString() {
        return NTriplesUtil.toNTriplesString(m_statement.getSubject()) + " "
                + NTriplesUtil.toNTriplesString(m_statement.getPredicate()) + " "
                + NTriplesUtil.toNTriplesString(m_statement.getObject()) + " .";
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Triple && m_statement.equals(((Triple) other).m_statement);
    }

    @Override
    public int hashCode() {
        return m_statement.hashCode();
    }
}
