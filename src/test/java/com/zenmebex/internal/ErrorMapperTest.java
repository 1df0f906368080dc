/*
 * Drives ErrorMapper, a coroutine body built from a result listener, a throwable and
 * LivenessErrorMapper.INSTANCE, and checks what reaches the listener's onError. run() builds one
 * mapper per error and runs it to completion with runBlocking, so errors fills up in call order.
 */
package com.zenmebex.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.liveness2.ResultListener;

import com.zenmebex.liveness.sdk.exceptions.LivenessException;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Failures handed to the caller's result listener as the SDK's own exception. */
@RunWith(RobolectricTestRunner.class)
public class ErrorMapperTest {

    /**
     * Filled by onError in call order; the index 0 and index 1 checks below rely on that order.
     */
    private final List<LivenessException> errors = new ArrayList<>();
    private final ResultListener listener = new ResultListener() {
        @Override
        public void onSuccess(Object result) {
        }

        @Override
        public void onError(LivenessException error) {
            errors.add(error);
        }
    };

    /**
     * runBlocking waits for mapper.invoke to finish, so the listener has been called by the time
     * run returns.
     */
    private void run(Throwable error) throws InterruptedException {
        ErrorMapper mapper = new ErrorMapper(listener, error, LivenessErrorMapper.INSTANCE);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> mapper.invoke(scope, cont));
    }

    @Test
    public void sdkErrorsPassAndOthersAreWrapped() throws Exception {
        LivenessException own = new LivenessException(3, "own");
        run(own);
        IllegalStateException other = new IllegalStateException("broken");
        run(other);

        // An error that is already a LivenessException is passed on as the same object.
        assertSame(own, errors.get(0));
        // Any other throwable is wrapped: its message is copied and the original becomes the
        // cause.
        assertEquals("broken", errors.get(1).getMessage());
        assertSame(other, errors.get(1).getCause());
    }
}
