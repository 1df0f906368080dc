/*
 * Settles one TaskCompletionSource from a broadcast and unregisters afterwards. The checks run in
 * a fixed order: a gone activity first, then a token, then a serialized status, then the cancel
 * extra. A broadcast that matches none of these is ignored.
 */
package app.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.internal.firebase_auth_api.zzaei;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.ref.WeakReference;

import app.dynamite.CloseHelper;
import app.security.StringDecryptor;

/**
 * Receives the reCAPTCHA flow's result broadcast: the token (the extra TOKEN), a failed status or
 * a cancelled flow (under the same extras as the sign-in flow's receiver), and releases the
 * receiver. The activity is held weakly; when it is gone the flow fails with 17499.
 */
public final class RecaptchaResultReceiver extends BroadcastReceiver {
    /** The extra the flow's page puts the reCAPTCHA token in. */
    public static final String TOKEN = "recaptchaToken";

    public final WeakReference<Activity> activityRef;
    public final TaskCompletionSource source;

    public RecaptchaResultReceiver(ActionReceiverManager manager, Activity activity, TaskCompletionSource source) {
        this.activityRef = new WeakReference<>(activity);
        this.source = source;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The weak reference lets the activity be collected while the flow runs. Because this
        // check comes first, a token that arrives after that is dropped and the task fails with
        // 17499.
        if (activityRef.get() == null) {
            source.setException(zzaei.zza(new Status(17499, StringDecryptor.getDecryptedString("zzvy"))));
        } else if (intent.hasExtra(TOKEN)) {
            source.setResult(intent.getStringExtra(TOKEN));
        } else if (intent.hasExtra(StringDecryptor.getDecryptedString("zzw}"))) {
            byte[] status = intent.getByteArrayExtra(StringDecryptor.getDecryptedString("zzw}"));
            // The extra holds a Status serialized to bytes; Status.CREATOR rebuilds it before it
            // is turned into an exception.
            source.setException(zzaei.zza(SafeParcelableSerializer.deserializeFromBytes(status, Status.CREATOR)));
        } else if (intent.hasExtra(StringDecryptor.getDecryptedString("zzw~"))) {
            source.setException(zzaei.zza(CloseHelper.buildException(StringDecryptor.getDecryptedString("zzw\u007f"))));
        } else {
            // Returning here skips unregistering, so the receiver stays registered and waits for a
            // broadcast that carries a result.
            return;
        }
        ActionReceiverManager.unregister(context);
    }
}
