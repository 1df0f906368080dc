/*
 * The no-argument constructor leaves target null and kind 0, so such a holder ignores failures. A
 * holder built with kind 16 needs a TaskCompletionSource as its target, or onFailure throws
 * ClassCastException.
 */
package app.signin;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Holds the future of a task. Kind 16 fails its completion source with a task's failure.
 */
public class ContextHolder implements OnFailureListener {
    public Object future;
    public Object target;
    public int kind;

    public ContextHolder() {
    }

    public ContextHolder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        if (kind == 16) {
            ((TaskCompletionSource) target).setException(e);
        }
    }
}
