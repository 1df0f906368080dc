/*
 * Both guards take an already evaluated condition and message, so the message string is built by
 * the caller even when the check passes; check takes the message first, then the condition.
 */
package app.dispatch;

/**
 * State checks: checkState and check throw IllegalStateException when the condition is false (check
 * with the message).
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
