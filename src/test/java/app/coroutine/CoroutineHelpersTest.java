/*
 * Covers the coroutine helpers and small pipeline types. createCoroutine picks its continuation
 * class by whether the completion has a context, runs the block once, and passes the block's
 * result or a resumed value to the completion. intercept wraps through the context's interceptor
 * and caches the wrapper. A block that makes its own continuation is used as is. The remaining
 * tests check that CancelHandler unlocks a shared mutex and clears its reference, that the node
 * factories link ids to previous nodes, and that suppressed exceptions are attached on this
 * platform.
 */
package app.coroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import app.pipeline.CancelHandler;
import app.pipeline.LongNode;
import app.pipeline.LongNodeFactory;
import app.pipeline.SharedResource;
import app.pipeline.Waiter;
import app.throwable.SuppressionFallback;
import continuation.CreateContinuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoroutineHelpersTest {

    /** Records what it is resumed with. */
    static final class Completion implements Continuation<Object> {
        /**
         * Doubles as the interceptor's wrapper, whose context is the interceptor itself.
         */
        final CoroutineContext context;
        /**
         * Raw resumeWith arguments in order, so failures appear as Result.Failure objects.
         */
        final List<Object> results = new ArrayList<>();

        Completion(CoroutineContext context) {
            this.context = context;
        }

        @Override
        public CoroutineContext getContext() {
            return context;
        }

        @Override
        public void resumeWith(Object result) {
            results.add(result);
        }
    }

    /** Hands back a marked wrapper of each continuation it intercepts. */
    static final class Interceptor extends AbstractCoroutineContextElement implements ContinuationInterceptor {
        Interceptor() {
            super(ContinuationInterceptor.Key);
        }

        @Override
        public <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
            // Every interception returns a fresh Completion whose context is this interceptor, so
            // a test can tell the wrapper apart by its context. The cast is unchecked because
            // Completion is typed for Object.
            return (Continuation<T>) (Continuation) new Completion(this);
        }

        @Override
        public void releaseInterceptedContinuation(Continuation<?> continuation) {
        }
    }

    @Test
    public void createdCoroutineRunsTheBlockOnceAndPassesItsResult() {
        // A one-element array lets the lambda hand out the continuation it receives.
        Continuation[] suspended = new Continuation[1];
        Function2<Object, Continuation<Object>, Object> block = (receiver, continuation) -> {
            suspended[0] = continuation;
            // Returning the suspension marker means nothing reaches the completion until that
            // continuation is resumed.
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        };
        Completion completion = new Completion(EmptyCoroutineContext.INSTANCE);
        // With a null receiver and an empty-context completion, the plain
        // SuspendInvokeContinuation is chosen.
        Continuation coroutine = CoroutineUtilsKt.createCoroutine(block, null, completion);
        assertEquals(SuspendInvokeContinuation.class, coroutine.getClass());
        coroutine.resumeWith(Unit.INSTANCE);
        assertTrue(completion.results.isEmpty());
        suspended[0].resumeWith("value");
        assertEquals("value", completion.results.get(0));
        // A second resume of the same continuation reaches the completion as a failure, not as the
        // value "again".
        suspended[0].resumeWith("again");
        assertTrue(completion.results.get(1) instanceof kotlin.Result.Failure);
    }

    @Test
    public void contextsInterceptorsFailuresAndOwnCreate() {
        Interceptor interceptor = new Interceptor();
        Completion completion = new Completion(interceptor);
        Function2<Object, Continuation<Object>, Object> block = (receiver, continuation) -> receiver;
        // Here the completion's context is not empty, so the context-carrying class is chosen. The
        // completion is also the receiver, which the block returns.
        Continuation coroutine = CoroutineUtilsKt.createCoroutine(block, completion, completion);
        assertEquals(SuspendInvokeWithContextContinuation.class, coroutine.getClass());
        Continuation intercepted = CoroutineUtilsKt.intercept(coroutine);
        assertSame(interceptor, intercepted.getContext());
        // The same wrapper comes back on a second call, so interception happens once per
        // continuation.
        assertSame(intercepted, CoroutineUtilsKt.intercept(coroutine));
        // A continuation that is not one of these helper types is returned unchanged.
        assertSame(completion, CoroutineUtilsKt.intercept(completion));
        coroutine.resumeWith(Unit.INSTANCE);
        // The block returned its receiver, which is the completion, so the completion is resumed
        // with itself.
        assertSame(completion, completion.results.get(0));
        // a block that suspends: the value it is resumed with reaches the completion
        Continuation[] suspended = new Continuation[1];
        Completion later = new Completion(interceptor);
        CoroutineUtilsKt.createCoroutine((receiver, continuation) -> {
            suspended[0] = continuation;
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }, null, later).resumeWith(Unit.INSTANCE);
        suspended[0].resumeWith("value");
        assertEquals(List.of("value"), later.results);

        Completion failed = new Completion(EmptyCoroutineContext.INSTANCE);
        IllegalStateException boom = new IllegalStateException("boom");
        // Starting with a failure delivers that same exception object to the completion.
        CoroutineUtilsKt.createCoroutine(block, null, failed).resumeWith(ResultKt.createFailure(boom));
        assertSame(boom, ((kotlin.Result.Failure) failed.results.get(0)).exception);

        Continuation made = new Completion(EmptyCoroutineContext.INSTANCE);
        // Because OwnCreate implements CreateContinuation, createCoroutine returns whatever its
        // create method makes and never uses the completion passed here.
        assertSame(made, CoroutineUtilsKt.createCoroutine(new OwnCreate(made), null, completion));
    }

    /** A block that makes its own continuation. */
    static final class OwnCreate implements Function2<Object, Continuation<Object>, Object>, CreateContinuation {
        final Continuation made;

        OwnCreate(Continuation made) {
            this.made = made;
        }

        @Override
        public Object invoke(Object receiver, Continuation<Object> continuation) {
            return null;
        }

        @Override
        public Continuation<?> create(Continuation<?> receiver, Continuation<Object> completion) {
            return made;
        }
    }

    @Test
    public void cancelReleasesTheResourceAndFactoriesLinkNodes() {
        // Unlocked at first, so tryLock with a null owner succeeds and each CancelHandler must
        // release it.
        Mutex mutex = MutexKt.Mutex(false);
        SharedResource resource = new SharedResource(mutex);
        Waiter waiter = new Waiter() {
        };
        assertTrue(mutex.tryLock(null));
        // With index 0 and a null cause, invoking the handler unlocks the mutex.
        new CancelHandler(resource, waiter, 0).invoke(null);
        assertTrue(!mutex.isLocked());

        assertTrue(mutex.tryLock(null));
        // Set to the same waiter, so the handler with index 1 can clear it before unlocking.
        resource.reference = waiter;
        new CancelHandler(resource, waiter, 1).invoke(new RuntimeException());
        assertNull(resource.reference);
        assertTrue(!mutex.isLocked());

        LongNode first = LongNodeFactory.INSTANCE.invoke(1L, null);
        // The copy factory keeps the id it is given and links the node to the one passed as
        // previous.
        LongNode second = app.pipeline.LongNodeCopyFactory.INSTANCE.invoke(2L, first);
        assertEquals(2L, second.id);
        assertSame(first, second.prev);
    }

    @Test
    public void suppressedExceptionsAreAttachedOnThisPlatform() {
        Exception primary = new Exception("primary");
        Exception suppressed = new Exception("suppressed");
        // Under this runner the platform supports suppression, so the suppressed exception lands
        // in the primary's list.
        new SuppressionFallback().addSuppressed(primary, suppressed);
        assertSame(suppressed, primary.getSuppressed()[0]);
    }
}
