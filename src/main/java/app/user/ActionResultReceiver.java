/*
 * Handles the broadcast that carries the outcome of an out-of-app auth action and completes the
 * waiting TaskCompletionSource. onReceive first checks, through a weak reference, that the
 * Activity still exists. It then reads a string extra that selects one of three branches. Each
 * branch extracts an OAuthCredential with ActionReceiverManager.extractResult and passes it to a
 * FirebaseAuth method, and a TaskResultListener finishes the source and unregisters. Intents
 * without that extra may carry a serialized Status or a second marker; either one fails the source
 * and unregisters.
 */
package app.user;

import mitt.NorthBank.LogHelper;
import app.auth.OAuthCredential;
import app.dynamite.CloseHelper;
import app.security.StringDecryptor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.internal.firebase_auth_api.zzaei;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.lang.ref.WeakReference;
import java.util.HashMap;


public final class ActionResultReceiver extends BroadcastReceiver {
    public final TaskCompletionSource source;
    /**
     * Held weakly so that a pending broadcast doesn't keep a finished Activity in memory.
     */
    public final WeakReference<Activity> activityRef;
    public final FirebaseAuth auth;
    public final FirebaseUser user;

    public ActionResultReceiver(ActionReceiverManager actionReceiverManager, Activity activity, TaskCompletionSource taskCompletionSource, FirebaseAuth firebaseAuth, FirebaseUser authUser) {
        this.activityRef = new WeakReference<>(activity);
        this.source = taskCompletionSource;
        this.auth = firebaseAuth;
        this.user = authUser;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Activity activity = this.activityRef.get();
        TaskCompletionSource taskCompletionSource = this.source;
        // When the Activity has been collected, the flow is abandoned: the source fails with
        // status code 17499 and the receiver is unregistered so a new flow can start.
        if (activity == null) {
            LogHelper.log(StringDecryptor.getDecryptedString("zzv\u007f"), StringDecryptor.getDecryptedString("zzvx"));
            taskCompletionSource.setException(zzaei.zza(new Status(17499, StringDecryptor.getDecryptedString("zzvy"))));
            ActionReceiverManager.unregister(context);
        } else if (intent.hasExtra(StringDecryptor.getDecryptedString("zzvz"))) {
            String stringExtra = intent.getStringExtra(StringDecryptor.getDecryptedString("zzvz"));
            // The listener kind numbers pair up per branch (2 with 0, 4 with 1, 5 with 3), and
            // TaskResultListener completes the source and unregisters however the task ends.
            if (StringDecryptor.getDecryptedString("zzv{").equals(stringExtra)) {
                OAuthCredential extractResult = ActionReceiverManager.extractResult(intent);
                // Uses the auth object given at construction, while the next two branches use the
                // FirebaseAuth of the stored user's app together with that user.
                this.auth.g(extractResult).addOnSuccessListener(new TaskResultListener(taskCompletionSource, context, 2)).addOnFailureListener(new TaskResultListener(taskCompletionSource, context, 0));
            } else if (StringDecryptor.getDecryptedString("zzvt").equals(stringExtra)) {
                OAuthCredential extractResult2 = ActionReceiverManager.extractResult(intent);
                FirebaseAuth.getInstance(this.user.getApp()).h(this.user, extractResult2).addOnSuccessListener(new TaskResultListener(taskCompletionSource, context, 4)).addOnFailureListener(new TaskResultListener(taskCompletionSource, context, 1));
            } else if (StringDecryptor.getDecryptedString("zzvu").equals(stringExtra)) {
                OAuthCredential extractResult3 = ActionReceiverManager.extractResult(intent);
                FirebaseAuth.getInstance(this.user.getApp()).p(this.user, extractResult3).addOnSuccessListener(new TaskResultListener(taskCompletionSource, context, 5)).addOnFailureListener(new TaskResultListener(taskCompletionSource, context, 3));
            } else {
                // An unrecognised value fails the source with an exception whose message embeds
                // that value between two fixed strings.
                StringBuilder sb = new StringBuilder(StringDecryptor.getDecryptedString("zzw|"));
                sb.append(stringExtra);
                sb.append(StringDecryptor.getDecryptedString("~{r"));
                taskCompletionSource.setException(zzaei.zza(CloseHelper.buildException(sb.toString())));
            }
        } else {
            HashMap hashMap = ResultCache.entries;
            // A serialized Status extra is turned back into a Status and wrapped as the failure; a
            // null byte array yields a null Status.
            if (intent.hasExtra(StringDecryptor.getDecryptedString("zzw}"))) {
                Preconditions.checkArgument(intent.hasExtra(StringDecryptor.getDecryptedString("zzw}")));
                Parcelable.Creator<Status> creator = Status.CREATOR;
                byte[] byteArrayExtra = intent.getByteArrayExtra(StringDecryptor.getDecryptedString("zzw}"));
                taskCompletionSource.setException(zzaei.zza(byteArrayExtra == null ? null : SafeParcelableSerializer.deserializeFromBytes(byteArrayExtra, creator)));
                ActionReceiverManager.unregister(context);
            } else if (intent.hasExtra(StringDecryptor.getDecryptedString("zzw~"))) {
                // The second marker fails the source with a fixed message. An intent with neither
                // extra leaves the source pending and the receiver registered.
                taskCompletionSource.setException(zzaei.zza(CloseHelper.buildException(StringDecryptor.getDecryptedString("zzw\u007f"))));
                ActionReceiverManager.unregister(context);
            }
        }
    }
}
