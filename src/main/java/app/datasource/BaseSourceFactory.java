/*
 * create returns a SourceHandle, and the class is open for subclassing.
 */
package app.datasource;

/**
 * Makes the base media data source; how is not in the first commit.
 */
public class BaseSourceFactory {
    public SourceHandle create() {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
