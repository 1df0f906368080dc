package app.support;

/**
 * A capture output configuration.
 */
public class OutputConfig {
}
