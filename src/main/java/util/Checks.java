/*
 * Static helper; checkStateNotNull hands back its argument unchanged so it can wrap an expression
 * inline, and its exception carries no message.
 */
package util;

/**
 * State checks: checkStateNotNull throws IllegalStateException for null.
 */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkStateNotNull(T value) {
        if (value == null) {
            throw new IllegalStateException();
        }
        return value;
    }
}
