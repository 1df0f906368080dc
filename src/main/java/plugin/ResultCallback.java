/*
 * Two-outcome reply: success carries any result, and error carries a throwable.
 */
package plugin;

/**
 * Answers a Dart call.
 */
public interface ResultCallback {
    void success(Object result);

    void error(Throwable error);
}
