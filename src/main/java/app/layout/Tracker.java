/*
 * A single-method reporter that takes the error and two context strings.
 */
package app.layout;

/**
 * Reports a failure with its context.
 */
public interface Tracker {
    void report(Throwable error, String source, String message);
}
