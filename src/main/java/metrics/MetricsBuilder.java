package metrics;

/**
 * Builds client metrics.
 */
public class MetricsBuilder {
}
