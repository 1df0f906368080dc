/*
 * On success the result is cast to String, stored as the builder's token, and the built result
 * completes the source; kind is stored but not read.
 */
package app.bridge4;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.user.SignInResultBuilder;

/**
 * Kind 16: the reCAPTCHA flow's token becomes the verification token its completion source
 * ends with.
 */
public final class MapCallback implements OnSuccessListener {
    /**
     * TaskCompletionSource.setResult throws if the source is already complete, so each instance
     * can end its source only once.
     */
    public final TaskCompletionSource completion;
    public final int kind;

    public MapCallback(TaskCompletionSource completion, int kind) {
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        SignInResultBuilder tokens = new SignInResultBuilder();
        // A non-String result throws ClassCastException and leaves completion unset.
        tokens.token = (String) result;
        completion.setResult(tokens.build());
    }
}
