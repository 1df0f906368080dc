/*
 * Holds one shared SLF4J logger named after this class.
 */
package keystore;

public final class Logs {
    public static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(Logs.class);
}
