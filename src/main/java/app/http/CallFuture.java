/*
 * Links a CompletableFuture's cancellation to the Retrofit Call it holds.
 */
package app.http;

import java.util.concurrent.CompletableFuture;

import retrofit2.Call;

/**
 * The future a call adapter hands out for an HTTP call; the call's callback completes it, and
 * cancelling it cancels the call.
 */
public class CallFuture<T> extends CompletableFuture<T> {
    private final Call<?> call;

    public CallFuture(Call<?> call) {
        this.call = call;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Only an interrupting cancel reaches the HTTP call, so cancel(false) cancels the future
        // alone, and either way the return value is CompletableFuture's own.
        if (mayInterruptIfRunning) {
            call.cancel();
        }
        return super.cancel(mayInterruptIfRunning);
    }
}
