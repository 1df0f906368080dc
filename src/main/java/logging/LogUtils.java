/*
 * Every tag gets the TRuntime. prefix, so tag("Uploader") logs as TRuntime.Uploader.
 */
package logging;

import android.util.Log;

/**
 * Logging of the transport runtime under its tag prefix.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static String tag(String tag) {
        return "TRuntime." + tag;
    }

    public static void logError(Throwable error, String tag, String message) {
        Log.e(tag(tag), message, error);
    }

    public static void logHeader(Object value, String tag, String format) {
        // format must hold one placeholder for value, as in "Status: %s". A placeholder whose type
        // does not match the value makes String.format throw.
        Log.d(tag(tag), String.format(format, value));
    }
}
