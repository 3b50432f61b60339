// Stand-in for the ca.syberia utility library, which cannot be had: only what rdftools calls.
package ca.syberia.util;

/**
 * The program's log. Messages go to the installed log; until one is installed they are dropped.
 */
public class Log {
    private static Log s_log = new Log();

    public static void installLog(Log log) {
        s_log = log;
    }

    public static void error(Object source, int level, String message) {
        s_log.log("ERROR", source, level, message);
    }

    public static void info(Object source, int level, String message) {
        s_log.log("INFO", source, level, message);
    }

    public static void debug(Object source, int level, String message) {
        s_log.log("DEBUG", source, level, message);
    }

    protected void log(String kind, Object source, int level, String message) {
    }
}
