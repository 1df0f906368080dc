package io.flutter.plugins.firebase.messaging;

import android.content.Intent;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for FlutterFire messaging's background service (a Flutter plugin, not served here): T is its background executor under a shrunk name, whose a(intent, latch) hands a message to the Dart background handler. No Dart runs here, so the message is handed to no one and the latch is counted down.
 */
public final class FlutterFirebaseMessagingBackgroundService {
    public static final class Executor {
        public void a(Intent intent, CountDownLatch latch) {
            // Counts down at once; FlutterFire waits for the Dart handler's reply.
            if (latch != null) {
                latch.countDown();
            }
        }
    }

    public static final Executor T = new Executor();

    private FlutterFirebaseMessagingBackgroundService() {
    }
}
