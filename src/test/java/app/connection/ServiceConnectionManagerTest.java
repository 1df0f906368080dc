/*
 * Drives ServiceConnectionManager with Robolectric's service shadows. A call posted before binding
 * waits in the pending queue and runs once the service connects. A call posted while connected
 * runs at once. Each completion drops a reference, and the last one unbinds. A failed bind fails
 * every queued call with BindingException, and a dead binder fails pending sources with
 * RemoteException. Work is split between the manager's handler thread and the main looper, so the
 * tests step both loopers by hand.
 */
package app.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceConnectionManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The package is set so the shadow application can match this intent to the registered
     * component.
     */
    private final Intent intent = new Intent("test.BIND").setPackage("test.service");

    /**
     * Each test passes its own thread name. The adapter wraps the raw binder in an IInterface
     * whose asBinder returns it unchanged, so tests can compare manager.service.asBinder() with
     * assertSame.
     */
    private ServiceConnectionManager manager(String thread) {
        return new ServiceConnectionManager(app, new TaggedLogger("test"), thread, intent, binder -> (IInterface) () -> binder);
    }

    /**
     * The order matters. The handler looper first runs the posted bind, then the main looper
     * delivers the connection callback, and then the handler looper runs the tasks queued behind
     * the bind.
     */
    private static void idle(ServiceConnectionManager manager) {
        shadowOf(manager.getHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(manager.getHandler().getLooper()).idle();
    }

    // A call waits for the bind, runs on the connected service, a call made while
    // connected runs at once, and the completions release the last reference, which unbinds.
    @Test
    public void queuedCallRunsOnceBoundAndItsCompletionUnbinds() {
        Binder binder = new Binder();
        // Registering the binder for this intent makes bindService succeed and hand this exact
        // binder to the connection.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName("test.service", "S"), binder);
        ServiceConnectionManager manager = manager("bind-thread");
        TaskCompletionSource<Object> result = new TaskCompletionSource<>();
        TaskCompletionSource<Object> second = new TaskCompletionSource<>();
        // Posted from inside the first call, while the service is connected, so it should run
        // without waiting for another bind.
        TaskRunnable secondCall = new TaskRunnable(second) {
            @Override
            public void doWork() {
                second.setResult(manager.service.asBinder());
            }
        };
        manager.post3(new TaskRunnable(result) {
            @Override
            public void doWork() {
                manager.post3(secondCall, second);
                result.setResult(manager.service.asBinder());
            }
        }, result);
        // After one round of idling, both calls have run against the bound service.
        idle(manager);
        assertSame(binder, result.getTask().getResult());
        assertSame(binder, second.getTask().getResult());
        // A second round lets the completion callbacks run. They release both references, bringing
        // the count to zero, and the manager unbinds.
        idle(manager);
        assertEquals(0, manager.refCount.get());
        assertNull(manager.service);
        assertNull(manager.serviceConnection);
        // Exactly one unbind shows the release happened once and not once per call.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void failedBindFailsEveryQueuedCall() {
        // Makes bindService return false for this action, so the call can never run.
        shadowOf(app).declareActionUnbindable("test.BIND");
        ServiceConnectionManager manager = manager("unbindable-thread");
        TaskCompletionSource<Object> result = new TaskCompletionSource<>();
        manager.post3(new TaskRunnable(result) {
            @Override
            public void doWork() {
                result.setResult("ran");
            }
        }, result);
        idle(manager);
        assertTrue(result.getTask().getException() instanceof BindingException);
        assertFalse(manager.bound);
        // A failed bind leaves nothing queued, so no task can run later.
        assertTrue(manager.pendingTasks.isEmpty());
    }

    @Test
    public void deadServiceFailsPendingCallsWithRemoteException() {
        // No service is registered or bound here; the death callback is invoked directly on a
        // manager whose queues are filled by hand.
        ServiceConnectionManager manager = manager("death-thread");
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        // Both lists are filled in the same way a queued call would leave them, so the death
        // handler sees one pending source with its task.
        manager.pendingSources.add(source);
        manager.pendingTasks.add(new TaskRunnable(source) {
            @Override
            public void doWork() {
            }
        });
        manager.deathRecipient.binderDied();
        assertTrue(source.getTask().getException() instanceof RemoteException);
        assertTrue(manager.pendingSources.isEmpty());
        assertTrue(manager.pendingTasks.isEmpty());
    }
}
