package app.datasource;

/**
 * Makes media data sources.
 */
public interface SourceFactory {
}
