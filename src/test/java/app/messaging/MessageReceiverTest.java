/*
 * Robolectric tests of MessageReceiver: a subclass records what reaches its dispatch and onExtras
 * hooks in a queue, first when a registered receiver gets an ordered broadcast and then when
 * ReceiveRunnable handles a wrapped intent directly. Because dispatch runs on the receiver's own
 * pool, the test waits on the queue and idles the main looper until the ordered broadcast's result
 * arrives.
 */
package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.security.StringDecryptor;

@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static final class Receiver extends MessageReceiver {
        /**
         * A blocking queue makes the hand-off between the pool thread and the test thread safe;
         * capacity 4 is more than either test adds.
         */
        final ArrayBlockingQueue<Object> seen = new ArrayBlockingQueue<>(4);

        @Override
        public int dispatch(Context context, IntentMessage message) {
            seen.add(message);
            // 7 is returned so the test can check that this code becomes the ordered broadcast's
            // result.
            return 7;
        }

        @Override
        public void onExtras(Bundle extras) {
            seen.add(extras);
        }
    }

    // A message broadcast is handed to dispatch on the receiver's pool, and an ordered
    // one ends with the code dispatch returns.
    @Test
    public void messageBroadcastReachesDispatchOffTheMainThread() throws Exception {
        Receiver receiver = new Receiver();
        // RECEIVER_EXPORTED is passed because newer platform levels require an export flag when
        // registering.
        app.registerReceiver(receiver, new IntentFilter("test.MESSAGE"), Context.RECEIVER_EXPORTED);
        int[] resultCode = {0};
        // The final receiver runs after the ordered broadcast and records the result code that the
        // handling left.
        app.sendOrderedBroadcast(new Intent("test.MESSAGE").putExtra("from", "sender"), null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                resultCode[0] = getResultCode();
            }
        }, null, 0, null, null);
        // Idling the main looper delivers the broadcast to the registered receiver.
        shadowOf(Looper.getMainLooper()).idle();
        // dispatch runs on another thread, so poll waits up to 5 seconds.
        IntentMessage message = (IntentMessage) receiver.seen.poll(5, TimeUnit.SECONDS);
        assertEquals("sender", message.intent.getStringExtra("from"));
        // Up to 400 rounds of 5 ms, about 2 seconds, with the looper idled each time so the final
        // receiver can run once the pool thread finishes.
        for (int i = 0; i < 400 && resultCode[0] == 0; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(7, resultCode[0]);
    }

    @Test
    public void wrappedIntentIsHandledAndItsCallbackRemoved() throws Exception {
        Receiver receiver = new Receiver();
        // The callback key and the wrapped intent's action come from StringDecryptor, and the test
        // uses them only through these same calls.
        String callbackKey = StringDecryptor.getDecryptedString("xs{|");
        Intent wrapped = new Intent(StringDecryptor.getDecryptedString("xs{\u007f"))
                .putExtra(callbackKey, PendingIntent.getBroadcast(app, 0, new Intent("test.ACK"), PendingIntent.FLAG_IMMUTABLE))
                .putExtra("id", "1");
        // run is called on the test thread, so everything it does has happened by the time it
        // returns.
        new ReceiveRunnable(receiver, new Intent().putExtra(ReceiveRunnable.WRAPPED_INTENT, wrapped), app, false, null).run();
        Bundle extras = (Bundle) receiver.seen.poll(5, TimeUnit.SECONDS);
        assertEquals("1", extras.getString("id"));
        // The callback extra is removed before the extras reach onExtras.
        assertFalse(extras.containsKey(callbackKey));
        // The PendingIntent under the callback key was sent, so its test.ACK broadcast is
        // recorded.
        assertEquals("test.ACK", shadowOf(app).getBroadcastIntents().get(0).getAction());
        // An intent with an unknown action returns 500 and reaches neither hook.
        assertEquals(500, receiver.handleIntent(app, new Intent("other")));
        assertTrue(receiver.seen.isEmpty());
    }
}
