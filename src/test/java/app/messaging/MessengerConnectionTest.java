/*
 * Robolectric tests of MessengerConnection against a fake messaging service bound under an intent
 * from StringDecryptor. serviceAnswering registers a binder that either hands a Message to a
 * main-looper Messenger or, for the other descriptor, unparcels it in onTransact; the handler
 * records each request and answers it with the given Bundle and the same arg1. The tests enqueue
 * ServiceRequests, idle the looper until each completion task finishes, and check the sent
 * message, the reply or failure, the connection's state, its pending requests and whether the
 * service was unbound.
 */
package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.tasks.Task;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import app.security.StringDecryptor;
import app.support.RequestException;

@RunWith(RobolectricTestRunner.class)
public class MessengerConnectionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A single-thread scheduler is passed to ClientContext for the connection's background work;
     * it is shut down after each test.
     */
    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    private final List<Message> received = new ArrayList<>();

    @After
    public void stopExecutor() {
        // shutdownNow also drops work still queued, so nothing from one test runs during the next.
        executor.shutdownNow();
    }

    private static String dec(String key) {
        return StringDecryptor.getDecryptedString(key);
    }

    private Intent bindIntent() {
        // The action and package must be exactly those the connection binds with, or Robolectric
        // hands it no service.
        return new Intent(dec("}yt{")).setPackage(dec("}yt~"));
    }

    /** The messaging service of Play services: answers each request with what reply gives it. */
    private void serviceAnswering(Bundle reply, String descriptor) {
        // The handler runs on the main looper, so requests are handled only when the test idles
        // that looper.
        Messenger service = new Messenger(new Handler(Looper.getMainLooper(), message -> {
            // A copy is kept because the looper recycles the original Message once handling
            // returns.
            received.add(Message.obtain(message));
            Message answer = Message.obtain();
            // arg1 is echoed so the reply can be matched to the request id it answers.
            answer.arg1 = message.arg1;
            answer.setData(reply);
            try {
                message.replyTo.send(answer);
            } catch (RemoteException e) {
                throw new AssertionError(e);
            }
            return true;
        }));
        // The descriptor returned here decides which binder kind the connection treats the service
        // as.
        IBinder binder = new Binder() {
            @Override
            public String getInterfaceDescriptor() {
                return descriptor;
            }

            @Override
            public IInterface queryLocalInterface(String name) {
                return service.getBinder().queryLocalInterface(name);
            }

            // The other binder kind's one-way call, read as AIDL reads a Message argument.
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Checks that the caller wrote the interface token for this descriptor before the
                // Message.
                data.enforceInterface(descriptor);
                service.send(data.readTypedObject(Message.CREATOR));
                return true;
            }
        };
        // Any later bindService with this intent connects to this binder, so a later call replaces
        // the service for later connections.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent(),
                new ComponentName(dec("}yt~"), "MessagingService"), binder);
    }

    private static void await(Task<?> task) throws InterruptedException {
        // Up to 400 rounds of idling the looper and sleeping 5 ms, since the reply is handled on
        // the main looper while other work runs on the executor.
        for (int i = 0; i < 400 && !task.isComplete(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(task.isComplete());
    }

    private ServiceRequest send(MessengerConnection connection, int id, int what, int kind) {
        Bundle data = new Bundle();
        data.putString("key", "value");
        ServiceRequest request = new ServiceRequest(id, what, data, kind);
        // enqueue returns false when the connection no longer takes requests.
        assertTrue(connection.enqueue(request));
        return request;
    }

    // A request binds Play services' messaging service, goes out with its id, kind and
    // data, and ends with the data of the reply; with nothing left to wait for, the connection
    // lets the service go.
    @Test
    public void requestIsAnsweredByTheService() throws Exception {
        Bundle payload = new Bundle();
        payload.putString("token", "t-1");
        Bundle reply = new Bundle();
        // The reply nests the payload under "data", and the request's result is that inner Bundle.
        reply.putBundle("data", payload);
        serviceAnswering(reply, dec("z|t"));
        MessengerConnection connection = new MessengerConnection(new ClientContext(app, executor));

        ServiceRequest request = send(connection, 7, 3, 1);
        // State is read right after enqueue, before the looper has run, so it shows the connection
        // while the bind is still pending.
        assertEquals(1, connection.state);
        await(request.completion.getTask());

        assertEquals("t-1", ((Bundle) request.completion.getTask().getResult()).getString("token"));
        Message sent = received.get(0);
        assertEquals(3, sent.what);
        assertEquals(7, sent.arg1);
        // A request of kind 1 is sent with oneWay false.
        assertFalse(sent.getData().getBoolean("oneWay"));
        assertEquals(app.getPackageName(), sent.getData().getString("pkg"));
        assertEquals("value", sent.getData().getBundle("data").getString("key"));
        // The answered request is removed from requestsById, leaving nothing to wait for.
        assertEquals(0, connection.requestsById.size());
        // With no request left, the connection unbinds itself.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connection));
    }

    // A service whose binder is of the other kind gets the request in its own one-way call.
    @Test
    public void requestGoesThroughTheOtherBinderKind() throws Exception {
        Bundle reply = new Bundle();
        reply.putBundle("data", new Bundle());
        // The other descriptor sends the request through onTransact instead of the Messenger.
        serviceAnswering(reply, dec("z|u"));
        ServiceRequest request = send(new MessengerConnection(new ClientContext(app, executor)), 8, 3, 1);
        await(request.completion.getTask());
        assertTrue(request.completion.getTask().isSuccessful());
        // The request still arrives with its id 8 in arg1.
        assertEquals(8, received.get(0).arg1);
    }

    // A one-way request needs the acknowledgement, an unsupported request fails, and a
    // service of no known binder kind, one that can't be bound and a close before any bind end
    // every request (or throw); closing a connection fails a request still waiting for its reply.
    @Test
    public void failingReplies() throws Exception {
        serviceAnswering(new Bundle(), dec("z|t"));
        // A kind 0 request expects an acknowledgement, and an empty reply Bundle does not supply
        // one.
        ServiceRequest oneWay = send(new MessengerConnection(new ClientContext(app, executor)), 1, 2, 0);
        await(oneWay.completion.getTask());
        assertEquals("Invalid response to one way request", oneWay.completion.getTask().getException().getMessage());

        Bundle unsupported = new Bundle();
        // An "unsupported" flag in the reply fails the request with the message checked below.
        unsupported.putBoolean("unsupported", true);
        serviceAnswering(unsupported, dec("z|t"));
        ServiceRequest twoWay = send(new MessengerConnection(new ClientContext(app, executor)), 2, 2, 1);
        await(twoWay.completion.getTask());
        assertEquals("Not supported by GmsCore", twoWay.completion.getTask().getException().getMessage());

        // A descriptor of neither known kind makes the connection fail the request with a
        // RequestException.
        serviceAnswering(new Bundle(), "other");
        MessengerConnection unknown = new MessengerConnection(new ClientContext(app, executor));
        ServiceRequest lost = send(unknown, 3, 2, 1);
        await(lost.completion.getTask());
        assertTrue(lost.completion.getTask().getException() instanceof RequestException);
        // After that failure the state is 4, and enqueue then refuses new requests.
        assertEquals(4, unknown.state);
        assertFalse(unknown.enqueue(new ServiceRequest(4, 2, null, 1)));

        // Binding with this action now fails, so the request fails at once, before any looper
        // idling.
        shadowOf(app).declareActionUnbindable(dec("}yt{"));
        MessengerConnection unbound = new MessengerConnection(new ClientContext(app, executor));
        ServiceRequest refused = send(unbound, 5, 2, 1);
        assertTrue(refused.completion.getTask().getException() instanceof RequestException);
        assertEquals(4, unbound.state);

        // Closing a connection that never bound throws IllegalStateException.
        assertThrows(IllegalStateException.class,
                () -> new MessengerConnection(new ClientContext(app, executor)).close("closed", null));

        MessengerConnection connected = new MessengerConnection(new ClientContext(app, executor));
        ServiceRequest waiting = new ServiceRequest(6, 2, null, 1);
        // State 2 and a request in requestsById are set by hand to model a connection waiting for
        // a reply.
        connected.state = 2;
        connected.requestsById.put(6, waiting);
        // close fails every request still waiting in requestsById.
        connected.close("timed out", null);
        assertTrue(waiting.completion.getTask().getException() instanceof RequestException);
    }
}
