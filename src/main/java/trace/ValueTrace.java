/*
 * Logs at debug level under the tag ValueTrace; label and value join with no separator, so ("x=",
 * 1.5f) logs x=1.5.
 */
package trace;

import android.util.Log;

/**
 * Logs a traced value under its label.
 */
public final class ValueTrace {
    private ValueTrace() {
    }

    public static void trace(String label, float value) {
        Log.d("ValueTrace", label + value);
    }
}
