package analytics;

/**
 * Collects playback analytics.
 */
public class AnalyticsCollector {
}
