/*
 * Holds one message for the service (what, arg1 and a Bundle) together with the
 * TaskCompletionSource whose task the caller waits on. fail or succeed completes that task, and
 * each first writes a debug log line built from toString when debug logging is enabled.
 */
package app.messaging;

import mitt.NorthBank.LogHelper;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;


import app.security.StringDecryptor;

import app.support.RequestException;

public final class ServiceRequest {
    /**
     * A kind of 0 makes isOneWay return true; any other value makes it false.
     */
    public final int kind;
    /**
     * A TaskCompletionSource can complete only once, and a second setResult or setException throws
     * IllegalStateException, so a request must not be both failed and succeeded.
     */
    public final TaskCompletionSource completion;
    public final int what;
    public final int arg1;
    public final Bundle data;

    public ServiceRequest(int what, int arg1, Bundle data, int kind) {
        this.kind = kind;
        this.completion = new TaskCompletionSource();
        this.what = what;
        this.arg1 = arg1;
        this.data = data;
    }

    public final boolean isOneWay() {
        switch(this.kind) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    public final void fail(RequestException e) {
        boolean isLoggable = Log.isLoggable(StringDecryptor.getDecryptedString("z|z"), 3);
        if (isLoggable) {
            // The description strings are built only when debug logging is enabled, so a quiet log
            // costs a single isLoggable check.
            String requestInfo = this.toString();
            String errorMessage = e.toString();
            StringBuilder builder = new StringBuilder(StringDecryptor.getDecryptedString("xrvx")).append(requestInfo)
                    .append(StringDecryptor.getDecryptedString("xrvy"))
                    .append(errorMessage);
            LogHelper.log(StringDecryptor.getDecryptedString("z|z"), builder.toString());
        }

        this.completion.setException(e);
    }

    public final void succeed(Bundle response) {
        boolean isLoggable = Log.isLoggable(StringDecryptor.getDecryptedString("z|z"), 3);
        if (isLoggable) {
            String requestInfo = this.toString();
            String responseStr = String.valueOf(response);
            StringBuilder builder = new StringBuilder(StringDecryptor.getDecryptedString("xrvz")).append(requestInfo)
                    .append(StringDecryptor.getDecryptedString("xrvy"))
                    .append(responseStr);
            LogHelper.log(StringDecryptor.getDecryptedString("z|z"), builder.toString());
        }

        // A null response becomes the task's result as is; String.valueOf above logs it as "null".
        this.completion.setResult(response);
    }

    @Override
    public final String toString() {
        return new StringBuilder(StringDecryptor.getDecryptedString("xrv{")).append(this.arg1)
                .append(StringDecryptor.getDecryptedString("xrvt"))
                .append(this.what)
                .append(StringDecryptor.getDecryptedString("xrvu"))
                .append(this.isOneWay())
                .append(StringDecryptor.getDecryptedString("{{"))
                .toString();
    }
}
