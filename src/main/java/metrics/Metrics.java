/*
 * Holds one constant kind, zero, which serves as the default.
 */
package metrics;

/**
 * Client metrics of the event store.
 */
public class Metrics {
    public static final int DEFAULT_KIND = 0;
}
