// Stand-in for the ca.syberia field library, which cannot be had: only what rdftools calls.
package ca.syberia.field;

/**
 * The tokens known to every configuration, numbered.
 */
public class PredefinedTokens {
    public static final LookupToken HASPART = new LookupToken("http://purl.org/dc/terms/hasPart", 1);
    public static final LookupToken TYPE = new LookupToken("http://www.w3.org/1999/02/22-rdf-syntax-ns#type", 2);
    public static final LookupToken LABEL = new LookupToken("http://www.w3.org/2000/01/rdf-schema#label", 3);
    public static final LookupToken SEQUENCE = new LookupToken("http://www.w3.org/1999/02/22-rdf-syntax-ns#Seq", 4);
    public static final LookupToken TEMPLATE = new LookupToken("http://nmx.ca/06/terms/template", 5);
    public static final LookupToken PAYLOAD = new LookupToken("http://nmx.ca/05/terms/payload", 6);
    public static final LookupToken CONFIGDOCUMENT = new LookupToken("http://nmx.ca/04/payload/configDocument", 7);

    public static final String LOCALHOST = "localhost";
}
