/*
 * Drives the map's tap delegates over Binder the way a remote maps process would, and checks what
 * reaches Dart. A fake BinaryMessenger records every outgoing channel name and decoded message in
 * one shared list. Fake map objects answer any transaction with an id string. Each test builds a
 * RemoteObject over a MapSession for "map1", fills or leaves empty its registries' idMap, taps
 * through IndoorDelegate and LocationDelegate, then reads the recorded list in send order.
 */
package maps.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.maps.IndoorDelegate;
import app.maps.LocationDelegate;
import app.marker.MapSession;
import app.marker.RemoteObject;
import app.security.StringDecryptor;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

@RunWith(RobolectricTestRunner.class)
public class MapTapTest {

    /**
     * Filled in pairs by send: the channel name, then the decoded message, so the first send lands
     * at indexes 0 and 1 and the second at 2 and 3. JUnit builds a new instance for each test, so
     * this list starts empty in every test, which the empty check in the second test depends on.
     */
    private final List<Object> sent = new ArrayList<>();

    /** Plays Dart: keeps what is sent on which channel and answers with an empty list. */
    private final BinaryMessenger dart = new BinaryMessenger() {
        @Override public TaskQueue makeBackgroundTaskQueue() { return null; }
        @Override public void send(String channel, ByteBuffer message) { send(channel, message, null); }
        @Override public void send(String channel, ByteBuffer message, BinaryReply reply) {
            sent.add(channel);
            sent.add(StandardMessageCodec.INSTANCE.decodeMessage(message));
            reply.reply(StandardMessageCodec.INSTANCE.encodeMessage(new ArrayList<>()));
        }
        @Override public void setMessageHandler(String channel, BinaryMessageHandler handler) { }
        @Override public void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue queue) { }
    };

    /** A map object's remote delegate whose id is the given one. */
    private static Binder mapObject(String id) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString(id);
                return true;
            }
        };
    }

    /**
     * Writes the listener's own interface token, which a stub that enforces its token checks
     * before reading on, then the tapped object's binder. Rewinding to position 0 lets the
     * listener read from the start, and the result is whatever transact returns for code 1.
     */
    private static boolean tap(Binder listener, Binder object) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(listener.getInterfaceDescriptor());
        data.writeStrongBinder(object);
        data.setDataPosition(0);
        return listener.transact(1, data, Parcel.obtain(), 0);
    }

    // Map taps: a tapped circle or polyline is told to Dart by its Dart id, on the map's channel.
    @Test
    public void tapsAreSentToDartByTheirDartIds() throws RemoteException {
        RemoteObject map = new RemoteObject(new MapSession(dart, "map1"));
        map.markerRegistry.idMap.put("c1", "circle_1");
        map.polylineRegistry.idMap.put("p1", "polyline_1");

        assertTrue(tap(new IndoorDelegate(map), mapObject("c1")));
        assertTrue(tap(new LocationDelegate(map), mapObject("p1")));

        assertEquals(StringDecryptor.getDecryptedString("}xzx\u007f") + "map1", sent.get(0));
        assertEquals(List.of("circle_1"), sent.get(1));
        assertEquals(StringDecryptor.getDecryptedString("}xzxy") + "map1", sent.get(2));
        assertEquals(List.of("polyline_1"), sent.get(3));
    }

    // A tap on an object the map doesn't know is answered but not sent.
    @Test
    public void unknownObjectsAreNotSent() throws RemoteException {
        RemoteObject map = new RemoteObject(new MapSession(dart, "map1"));
        assertTrue(tap(new IndoorDelegate(map), mapObject("c9")));
        assertTrue(tap(new LocationDelegate(map), mapObject("p9")));
        assertTrue(sent.isEmpty());
    }
}
