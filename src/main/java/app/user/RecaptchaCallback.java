/*
 * Carries the inputs of a verification as public fields. When the settings task completes, it
 * decides whether the reCAPTCHA flow is required and passes that decision to the owner's
 * startVerification, together with the stored inputs.
 */
package app.user;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Once the reCAPTCHA settings fetch ends, starts getting the verification token: through the
 * reCAPTCHA flow when the settings require it, else as asked (Play Integrity or reCAPTCHA).
 */
public final class RecaptchaCallback implements OnCompleteListener {
    public RecaptchaTokenProvider owner;
    public TaskCompletionSource completion;
    public FirebaseAuth auth;
    public RecaptchaAction action;
    public String key;
    public Activity activity;
    public boolean useIntegrity;
    public RecaptchaState state;

    @Override
    public void onComplete(Task task) {
        // A failed fetch or a null result counts as "not required", so verification still starts
        // instead of stopping on the error.
        boolean required = task.isSuccessful() && auth.n() != null && auth.n().v();
        owner.startVerification(auth, key, activity, useIntegrity, required, state, completion);
    }
}
