/*
 * Completes a token source when a Play Integrity request finishes. On success the
 * IntegrityTokenResponse token goes into the builder's secret and the built result is set. On any
 * failure, auth, activity and the same completion are handed to
 * RecaptchaTokenProvider.startRecaptchaFlow. owner, completion, auth and activity are public
 * fields that the creator fills before the task completes.
 */
package app.callbacks;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.integrity.IntegrityTokenResponse;
import com.google.firebase.auth.FirebaseAuth;

import app.user.RecaptchaTokenProvider;
import app.user.SignInResultBuilder;

/**
 * Kind 12 ends the Play Integrity path of getting a verification token: its token becomes the
 * request's integrity token (secret); when Play Integrity gives none, the reCAPTCHA flow is
 * started instead.
 */
public final class Binding implements OnCompleteListener {
    public final int kind;
    public RecaptchaTokenProvider owner;
    public TaskCompletionSource completion;
    public FirebaseAuth auth;
    public Activity activity;

    public Binding(int kind) {
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            SignInResultBuilder tokens = new SignInResultBuilder();
            // A successful task whose result is not an IntegrityTokenResponse throws
            // ClassCastException here.
            tokens.secret = ((IntegrityTokenResponse) task.getResult()).token();
            completion.setResult(tokens.build());
        } else {
            RecaptchaTokenProvider.startRecaptchaFlow(auth, activity, completion);
        }
    }
}
