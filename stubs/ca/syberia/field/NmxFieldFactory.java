// Stand-in for the ca.syberia field library, which cannot be had: only what rdftools calls.
package ca.syberia.field;

public class NmxFieldFactory {
    /**
     * The field of a resource named by its IRI.
     */
    public static NmxField loadResource(String iri) {
        return NmxString.get(iri);
    }
}
