/*
 * A single-method interface for the failure path, so a lambda can implement it.
 */
package app.emoji;

/**
 * Told when emoji metadata failed to load.
 */
public interface LoaderCallback {
    void onFailed(Throwable error);
}
