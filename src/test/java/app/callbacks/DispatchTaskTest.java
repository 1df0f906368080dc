/*
 * Runs DispatchTask twice against a stubbed EventScheduler. When the backend name is registered,
 * the backend's decorated event reaches the store through the guard and the callback gets null.
 * When the name is unknown, nothing is stored and the callback gets an IllegalArgumentException.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.cct.DecoratingBackend;
import app.core.QuadTask;
import app.storage.EventStore;
import app.transport.EventScheduler;
import app.transportmodel.EventRecord;
import app.transportmodel.TransportContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Scheduling a transport event (kind 4): the event goes to the store, and the caller's callback hears how it ended. */
@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {

    /**
     * The context answers backendName with the given name, which picks the entry in
     * backendRegistry.
     */
    private static TransportContext context(String backend) {
        return new TransportContext() {
            @Override
            public String backendName() {
                return backend;
            }
        };
    }

    @Test
    public void theCallbackHearsOfAStoredEventAndOfAnUnknownBackend() {
        List<Object> stored = new ArrayList<>();
        // The scheduler's own code runs here, against the registry and guard fields set below.
        EventScheduler scheduler = new EventScheduler() {
        };
        scheduler.backendRegistry = new HashMap<>();
        scheduler.backendRegistry.put("cct", (DecoratingBackend) event -> "decorated");
        // The guard receives the section as a QuadTask and records its third field, which holds
        // the decorated event in this test.
        scheduler.guard = (EventStore) section -> stored.add(((QuadTask) section).third);
        List<Exception> outcomes = new ArrayList<>();

        // Each callback outcome is appended, so outcomes keeps the calls in order.
        new DispatchTask(scheduler, context("cct"), outcomes::add, new EventRecord()).run();
        assertEquals(List.of("decorated"), stored);
        assertEquals(1, outcomes.size());
        assertNull(outcomes.get(0));

        new DispatchTask(scheduler, context("none"), outcomes::add, new EventRecord()).run();
        // The count is still one: the unknown backend stored nothing.
        assertEquals(1, stored.size());
        assertEquals(2, outcomes.size());
        assertTrue(outcomes.get(1) instanceof IllegalArgumentException);
    }
}
