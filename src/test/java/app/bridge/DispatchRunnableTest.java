/*
 * Checks that a kind-3 DispatchRunnable hands a provider to a DeferredProvider. The waiting
 * handler is called once with that provider, the handler field is then cleared, and the provider
 * replaces the empty default.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import inject.ValueProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import providers.DeferredProvider;

/** Handing a provider to a deferred provider (kind 3). */
@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {

    @Test
    public void theWaitingHandlerIsToldOfTheProvider() {
        DeferredProvider deferred = new DeferredProvider();
        List<ValueProvider> told = new ArrayList<>();
        deferred.handler = told::add;
        ValueProvider provider = () -> "value";

        // run() is called on the test thread, so the results can be asserted straight after.
        new DispatchRunnable(3, deferred, provider).run();

        assertEquals(List.of(provider), told);
        assertNull(deferred.handler);
        assertSame(provider, deferred.provider);
    }
}
