/*
 * Turns a finished task into its Bundle result or into a checked failure, through one shared
 * stateless continuation. On success the result is cast and returned. On failure the task's
 * exception is logged when debug logging is on, then rethrown wrapped in an IOException, so
 * anything chained after this continuation sees one failure type.
 */
package app.messaging;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

import mitt.NorthBank.LogHelper;

import app.security.StringDecryptor;

public final class BundleResultExtractor implements Continuation {

    public static final BundleResultExtractor instance = new BundleResultExtractor();

    private BundleResultExtractor() {}

    @Override
    public final Object then(
            Task task) throws IOException {

        if (task.isSuccessful()) {
            // The cast throws ClassCastException if a successful task's result is not a Bundle.
            return (Bundle)task.getResult();
        } else {

            String TAG = StringDecryptor.getDecryptedString("}}{t");
            if (Log.isLoggable(TAG, 3)) {

                String exception = String.valueOf(task.getException());
                String MESSAGE = StringDecryptor.getDecryptedString("xrsx");

                LogHelper.log(TAG, MESSAGE.concat(exception));

            }

            Exception cause = task.getException();

            String MESSAGE = StringDecryptor.getDecryptedString("xrsy");
            throw new IOException(MESSAGE, cause);

        }

    }

}
