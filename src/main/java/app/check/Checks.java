/*
 * Example: verify("closed", false) throws with the message "closed"; a true condition returns
 * without effect.
 */
package app.check;

/**
 * State checks: verify throws IllegalStateException with the message when the condition is false.
 */
public final class Checks {
    private Checks() {
    }

    public static void verify(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
