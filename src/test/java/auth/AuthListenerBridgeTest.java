/*
 * Connects AuthListenerBridge to Flutter event channels on a real MainActivity engine and plays
 * the Dart side through DartSide. The bridges built with 0 and 1 forward id-token and sign-in
 * state changes only after "listen", and "cancel" removes their listeners from the auth object.
 * The channel-backed bridge sends one event with its kind added to the map, and ends the stream
 * only on the first release.
 */
package auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.security.MainActivity;
import app.security.SecurityState;
import app.security.StringDecryptor;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.DartSide;
import io.flutter.plugin.common.EventChannel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthListenerBridgeTest {
    /**
     * A fresh messenger comes from a newly set-up MainActivity before every test, so channels
     * registered in one test don't carry over.
     */
    private DartExecutor messenger;
    /**
     * The app name "[DEFAULT]" is the value every auth event is expected to carry.
     */
    private final FirebaseAuth auth = new FirebaseAuth(new FirebaseApp("[DEFAULT]"));

    @Before
    public void setUp() {
        messenger = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
    }

    @After
    public void tearDown() {
        // SecurityState is reset after every test so each activity setup starts from the same
        // state.
        SecurityState.reset();
    }

    /**
     * The bridge is installed as the stream handler on name. The returned DartSide on the same
     * name sends listen and cancel and collects whatever arrives.
     */
    private DartSide stream(String name, AuthListenerBridge bridge) {
        new EventChannel(messenger, name).setStreamHandler(bridge);
        return new DartSide(messenger, name);
    }

    // Id-token and sign-in state changes reach Dart after the initial state; a cancelled stream's
    // listener is removed.
    @Test
    public void idTokenChangesReachDartAfterTheInitialState() {
        DartSide dart = stream("auth/id-token", new AuthListenerBridge(auth, 0));
        DartSide states = stream("auth/state", new AuthListenerBridge(auth, 1));
        // Listening answers with a null envelope. The received list staying empty shows no state
        // is pushed until a change happens.
        assertNull(dart.call("listen", null));
        states.call("listen", null);
        assertTrue(dart.received.isEmpty());

        auth.signOut();
        // signOut delivers its changes through the main looper, so they only reach Dart after
        // idle.
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, Object> expected = new HashMap<>();
        // Each event maps a decrypted key to the app name, and "user" to null because nobody is
        // signed in.
        expected.put(StringDecryptor.decrypt("xzuz"), "[DEFAULT]");
        expected.put("user", null);
        assertEquals(Collections.singletonList(expected), dart.received);
        assertEquals(Collections.singletonList(expected), states.received);
    }

    @Test
    public void cancelledStreamsHearNoMoreChanges() {
        DartSide idTokens = stream("auth/id-token", new AuthListenerBridge(auth, 0));
        DartSide states = stream("auth/state", new AuthListenerBridge(auth, 1));
        idTokens.call("listen", null);
        states.call("listen", null);
        idTokens.call("cancel", null);
        states.call("cancel", null);
        // Cancelling both streams leaves auth.b and auth.d empty, so the later signOut has no one
        // to tell.
        assertTrue(auth.b.isEmpty());
        assertTrue(auth.d.isEmpty());

        auth.signOut();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(idTokens.received.isEmpty());
        assertTrue(states.received.isEmpty());
    }

    @Test
    public void publisherStreamSendsEventsThenEndsOnceOnRelease() {
        EventChannel channel = new EventChannel(messenger, "auth/phone");
        AuthListenerBridge bridge = new AuthListenerBridge(channel);
        DartSide dart = new DartSide(messenger, "auth/phone");
        dart.call("listen", null);

        bridge.sendEvent(Collections.singletonMap("verificationId", "v1"), "code-sent");
        bridge.release();
        // The repeated release sends nothing more. Dart receives exactly the event and a single
        // null end-of-stream.
        bridge.release();
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, Object> event = new HashMap<>();
        event.put("verificationId", "v1");
        // The bridge adds the second argument of sendEvent to the event map under a decrypted key.
        event.put(StringDecryptor.decrypt("xyw~"), "code-sent");
        assertEquals(2, dart.received.size());
        assertEquals(event, dart.received.get(0));
        assertNull(dart.received.get(1));
    }
}
