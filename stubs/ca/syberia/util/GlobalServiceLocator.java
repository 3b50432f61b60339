// Stand-in for the ca.syberia utility library, which cannot be had: only what rdftools calls.
package ca.syberia.util;

/**
 * Holds the service locator that the host program installs.
 */
public class GlobalServiceLocator {
    private static Object s_serviceLocator;

    public static Object getServiceLocator() {
        return s_serviceLocator;
    }

    public static void setServiceLocator(Object serviceLocator) {
        s_serviceLocator = serviceLocator;
    }
}
