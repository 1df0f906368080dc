/*
 * Holds the activity that starts the senders and the ErrorReporter; both are public fields that
 * start null.
 */
package signin;

import android.app.Activity;

/**
 * Starts intent senders from its activity; errorReporter reports failures (exception, code, message).
 */
public class IntentLauncher {
    public interface ErrorReporter {
        void report(Exception error, String code, String message);
    }

    public Activity activity;
    public ErrorReporter errorReporter;
}
