// Stand-in for the ca.syberia field library, which cannot be had: only what rdftools calls.
package ca.syberia.field;

public class NmxSchema {
    public static final NmxField DC_HASPART = NmxString.get(PredefinedTokens.HASPART.getString());
}
