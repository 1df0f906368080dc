/*
 * Returns the given exception itself, unwrapped, as the error value.
 */
package plugin;

/**
 * The error that a failed task answers Dart with: the exception itself.
 */
public final class Errors {
    private Errors() {
    }

    public static Throwable fromException(Exception error) {
        return error;
    }
}
