/*
 * TaskRunner is given a target object and an int kind and, on run(), performs that kind's step on
 * the target. These tests use kinds 27, 18, 3, 15, 25 and 23, set each target's fields by hand
 * beforehand, and check the fields and the recorded calls afterwards. Running a second, fresh
 * runner on the same target shows whether a step repeats.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.jobs.Item;
import app.observers.Entry;
import app.pending.Holder;
import app.results.Pending;
import app.results.ResultListener;
import app.support.SyncTarget;
import app.work.WorkQueue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of TaskRunner's kinds: run-once steps, the work queue, the process's pause and stop, result listeners. */
@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {

    @Test
    public void onceOnlyStepsRunOnce() {
        List<Object> seen = new ArrayList<>();
        Holder holder = new Holder(() -> seen.add("holder"));
        new TaskRunner(holder, 27).run();
        // A new runner each time shows that the step is not repeated even across runner instances.
        new TaskRunner(holder, 27).run();

        Entry.Owner owner = new Entry.Owner();
        Entry entry = new Entry(owner, "value", seen::add);
        // The entry has to be in its owner's items; the first run delivers "value" and removes it,
        // so the second finds nothing to do.
        owner.items.add(entry);
        new TaskRunner(entry, 18).run();
        new TaskRunner(entry, 18).run();

        SyncTarget target = new SyncTarget() {
            @Override
            public void deliver(Object result) {
                seen.add(result);
            }
        };
        target.pending = "pending";
        // The run delivers pendingResult and clears pending, so the second run delivers nothing.
        target.pendingResult = "result";
        new TaskRunner(target, 3).run();
        new TaskRunner(target, 3).run();

        assertEquals(List.of("holder", "value", "result"), seen);
        assertTrue(owner.items.isEmpty());
        assertEquals(null, target.pending);
    }

    @Test
    public void workItemsRunInOrderUntilOneIsCurrentAndAThrowingOneStays() {
        WorkQueue queue = new WorkQueue();
        List<String> ran = new ArrayList<>();
        queue.items.add(new Item(() -> ran.add("first")));
        queue.items.add(new Item(() -> {
            ran.add("second");
            // Setting current from inside an item stops the loop after that item, leaving "third"
            // queued.
            queue.current = "busy";
        }));
        queue.items.add(new Item(() -> ran.add("third")));
        new TaskRunner(queue, 15).run();
        assertEquals(List.of("first", "second"), ran);
        assertEquals(1, queue.items.size());

        queue.current = null;
        Item failing = new Item(() -> {
            throw new IllegalStateException("fails");
        });
        // The throwing item goes first; it is still first after the throw, so an item leaves the
        // queue only after it runs without error.
        queue.items.add(0, failing);
        assertThrows(IllegalStateException.class, () -> new TaskRunner(queue, 15).run());
        assertSame(failing, queue.items.get(0));
    }

    @Test
    public void theProcessPausesWithNoActivityResumedAndStopsOnlyAfterPausing() {
        ProcessLifecycleOwner process = new ProcessLifecycleOwner();
        process.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        process.pauseSent = false;
        process.stopSent = false;
        process.resumedCounter = 1;
        // resumedCounter at 1 keeps RESUMED; at 0 with startedCounter 1 the state drops to STARTED
        // without a stop; with both at 0 it drops to CREATED and stopSent is set.
        new TaskRunner(process, 25).run();
        assertEquals(Lifecycle.State.RESUMED, process.registry.getCurrentState());

        process.resumedCounter = 0;
        process.startedCounter = 1;
        new TaskRunner(process, 25).run();
        assertEquals(Lifecycle.State.STARTED, process.registry.getCurrentState());
        assertFalse(process.stopSent);

        process.startedCounter = 0;
        new TaskRunner(process, 25).run();
        assertEquals(Lifecycle.State.CREATED, process.registry.getCurrentState());
        assertTrue(process.stopSent);
    }

    @Test
    public void aValueGoesToTheSuccessListenersAndAnErrorToTheFailureListeners() {
        List<Object> successes = new ArrayList<>();
        List<Object> failures = new ArrayList<>();
        Pending pending = new Pending();
        pending.successListeners.add((ResultListener) successes::add);
        pending.failureListeners.add((ResultListener) failures::add);
        // With no outcome set, neither list hears anything.
        new TaskRunner(pending, 23).run();

        pending.outcome = new Pending.Outcome("value", null);
        new TaskRunner(pending, 23).run();
        Exception error = new Exception("failed");
        pending.outcome = new Pending.Outcome(null, error);
        // An outcome holding an exception goes only to the failure listeners.
        new TaskRunner(pending, 23).run();

        assertEquals(List.of("value"), successes);
        assertEquals(List.of(error), failures);
    }
}
