// Stand-in for the ca.syberia utility library, which cannot be had: only what rdftools calls.
package ca.syberia.util.logging;

import ca.syberia.util.Log;

/**
 * Prints each message with its kind, level and source.
 */
public class PrintLog extends Log {
    @Override
    protected void log(String kind, Object source, int level, String message) {
        System.out.println(kind + " " + level + " " + source.getClass().getSimpleName() + ": " + message);
    }
}
