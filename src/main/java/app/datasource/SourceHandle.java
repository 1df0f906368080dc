package app.datasource;

/**
 * A media data source.
 */
public interface SourceHandle {
}
