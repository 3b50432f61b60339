// Stand-in for the ca.syberia field library, which cannot be had: only what rdftools calls.
package ca.syberia.field;

/**
 * A word of the configuration vocabulary.
 */
public interface Token {
}
