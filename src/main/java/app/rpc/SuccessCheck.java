/*
 * A stateless continuation, shared through one instance, that wraps the bundle it receives in an
 * already-completed task, so the chained task carries the earlier result unchanged.
 */
package app.rpc;

import android.os.Bundle;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The follow-up of a re-sent request: its result as it is.
 */
public final class SuccessCheck implements SuccessContinuation<Bundle, Bundle> {
    public static final SuccessCheck instance = new SuccessCheck();

    @Override
    public Task<Bundle> then(Bundle result) {
        return Tasks.forResult(result);
    }
}
