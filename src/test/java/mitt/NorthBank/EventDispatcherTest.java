/*
 * Posts one SecureEvent through the EventDispatcher singleton and waits for the handler registered
 * for its class to receive that exact object.
 */
package mitt.NorthBank;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {

    @Test
    public void aPostedEventReachesItsRegisteredHandler() throws Exception {
        CountDownLatch handled = new CountDownLatch(1);
        SecureEvent[] received = new SecureEvent[1];
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        dispatcher.register(SecureEvent.class, new SecurityMessageHandler() {
            @Override
            public void handle(SecureEvent msg) {
                received[0] = msg;
                handled.countDown();
            }
        });
        SecureEvent event = new SecureEvent("token", SecureProcessInfo.ProcessType.SECURE_PROCESS_AUTHENTICATION);

        dispatcher.post(event);

        // The latch with a five-second limit lets the handler run on another thread. received is a
        // one-slot array because the anonymous handler can only capture effectively final locals.
        assertTrue(handled.await(5, TimeUnit.SECONDS));
        assertSame(event, received[0]);
    }
}
