/*
 * Completes a TaskCompletionSource from the outcome of an auth task and then unregisters the
 * shared ActionReceiverManager listener. ActionResultReceiver creates one listener per success or
 * failure path, each with a kind number. In the code shown every kind behaves the same: success
 * sets the result cast to CredentialMarker and failure passes the exception on, and both then
 * unregister.
 */
package app.user;

import android.content.Context;

import app.auth.CredentialMarker;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultListener implements OnFailureListener, OnSuccessListener {
    /**
     * Selects a switch case; ActionResultReceiver passes 2, 4 and 5 for success listeners and 0, 1
     * and 3 for failure listeners.
     */
    public final int kind;
    public final TaskCompletionSource source;
    public final Context context;

    public TaskResultListener(TaskCompletionSource taskCompletionSource, Context context, int i) {
        this.kind = i;
        this.source = taskCompletionSource;
        this.context = context;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        switch (this.kind) {
            case 0:
                this.source.setException(exc);
                ActionReceiverManager.unregister(this.context);
                return;
            case 1:
                this.source.setException(exc);
                ActionReceiverManager.unregister(this.context);
                return;
            default:
                this.source.setException(exc);
                ActionReceiverManager.unregister(this.context);
                return;
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 2:
                // The cast expects the finished task to have yielded a CredentialMarker.
                CredentialMarker credentialMarker = (CredentialMarker) obj;
                this.source.setResult(credentialMarker);
                // Unregistering after the result is set clears registered, so a later flow can
                // start.
                ActionReceiverManager.unregister(this.context);
                return;
            case 4:
                CredentialMarker credentialMarker2 = (CredentialMarker) obj;
                this.source.setResult(credentialMarker2);
                ActionReceiverManager.unregister(this.context);
                return;
            default:
                CredentialMarker credentialMarker3 = (CredentialMarker) obj;
                this.source.setResult(credentialMarker3);
                ActionReceiverManager.unregister(this.context);
                return;
        }
    }
}
