package app.source;

/**
 * A source of configuration.
 */
public interface ConfigSource {
}
