/*
 * Starts the lambda class setPreCaptureFramesQualityMetricsoz_liveness_sdk_8_16_2_fullRelease$4 by
 * hand and checks that it begins collecting the flow held by its owner. Source implements
 * StateFlow by recording each collector it receives and never emitting. The test wraps Source in
 * MetricsSource to build the owner, invokes the lambda with a plain scope and a do-nothing
 * continuation, and inspects what Source recorded.
 */
package com.zenmebex.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pre-capture metrics lambda: started, it collects its owner's source. */
@RunWith(RobolectricTestRunner.class)
public class setPreCaptureFramesQualityMetricsoz_liveness_sdk_8_16_2_fullRelease4Test {

    /** A source that keeps the collectors it is given and never emits (raw: Java can't name both collect forms). */
    @SuppressWarnings("rawtypes")
    private static final class Source implements StateFlow {
        final List<FlowCollector> collectors = new ArrayList<>();

        @Override
        public Object getValue() {
            return null;
        }

        @NotNull
        @Override
        public List<Object> getReplayCache() {
            return Collections.emptyList();
        }

        @Override
        public Object collect(@NotNull FlowCollector collector, @NotNull Continuation continuation) {
            collectors.add(collector);
            // Returning this marker tells the caller that collect has suspended; since the
            // continuation is never resumed, the collection never finishes.
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
    }

    @Test
    public void startingTheLambdaCollectsTheSource() {
        Source source = new Source();
        setPreCaptureFramesQualityMetricsoz_liveness_sdk_8_16_2_fullRelease owner =
                new setPreCaptureFramesQualityMetricsoz_liveness_sdk_8_16_2_fullRelease(
                        new setPreCaptureFramesQualityMetricsoz_liveness_sdk_8_16_2_fullRelease.MetricsSource(source));
        // Its result is ignored because the lambda never completes here: collect stays suspended.
        Continuation<Object> completion = new Continuation<Object>() {
            @NotNull
            @Override
            public kotlin.coroutines.CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(@NotNull Object result) {
            }
        };

        // Each pass makes a new lambda object on the same owner and Source, so the recorded count
        // grows by one per start, 1 after the first and 2 after the second.
        for (int start = 1; start <= 2; start++) { // a second start finds the branch counters where the first left them
            // invoke both creates and starts the coroutine, running it until Source.collect
            // returns the suspended marker, which invoke then returns too.
            Object started = new setPreCaptureFramesQualityMetricsoz_liveness_sdk_8_16_2_fullRelease$4(owner, null)
                    .invoke(CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE), completion);

            assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), started);
            assertEquals(start, source.collectors.size());
            // Index start - 1 is the collector added by this pass, and it has to be a
            // StreamCollector rather than some other FlowCollector.
            assertTrue(source.collectors.get(start - 1) instanceof StreamCollector);
        }
    }
}
