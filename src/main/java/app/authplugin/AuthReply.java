/*
 * Delivers the outcome of one call either as a result object or as a Throwable.
 */
package app.authplugin;

/**
 * The answer to a Dart call of the Firebase Auth plugin.
 */
public interface AuthReply {
    void success(Object result);

    void error(Throwable error);
}
