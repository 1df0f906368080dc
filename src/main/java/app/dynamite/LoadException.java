/*
 * A checked exception, so load paths must declare or handle it; the two-argument form keeps the
 * underlying failure as the cause.
 */
package app.dynamite;

/**
 * A module could not be loaded: neither a bundled nor a Play services copy was usable, or loading
 * the chosen one failed.
 */
public final class LoadException extends Exception {
    public LoadException(String message) {
        super(message);
    }

    public LoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
