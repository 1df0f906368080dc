/*
 * Bridges the binder callback to a Task: zzb completes the TaskCompletionSource, with the
 * PendingIntent as the result on success or an ApiException wrapping the failed status otherwise.
 */
package app.fido;

import android.app.PendingIntent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.fido.zzq;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The FIDO2 service's answer to a register call: the pending intent on success, else the status
 * as an ApiException.
 */
public final class FidoResultCallback extends zzq {
    public final TaskCompletionSource<Object> source;

    public FidoResultCallback(TaskCompletionSource<Object> source) {
        this.source = source;
    }

    @Override
    public void zzb(Status status, PendingIntent intent) {
        if (status.isSuccess()) {
            // A TaskCompletionSource can be completed only once, and setting it again throws, so
            // zzb must run at most once for each source.
            source.setResult(intent);
        } else {
            source.setException(new ApiException(status));
        }
    }
}
