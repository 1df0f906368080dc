/*
 * Exercises the map glue classes at the binder level. Hand-built Parcels are passed to transact on
 * the app's stubs to check that drag, click and snapshot events reach Java listeners. An info
 * window delegate is queried with a proxied marker, a WeakMarkerHandle is driven against a
 * recording proxy delegate, and MapsInitializer is run without usable Play services. The calls
 * list collects both listener events and proxied delegate calls, so each assertion sees everything
 * in call order.
 */
package maps.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.availability.PlayServicesUtil;
import app.compat.DeviceFeatures;
import app.channel.TaggedHandler;
import app.maps.InfoWindowDelegate;
import app.maps.InlineClass;
import app.maps.MapFragment;
import app.maps.ProjectionDelegate;
import app.marker.WeakMarkerHandle;
import app.security.StringDecryptor;
import maps.options.MapCamera;

@RunWith(RobolectricTestRunner.class)
public class MapCallbacksTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    /** A marker's remote delegate that records each call (and fails the one named failing). */
    private zzaj markerDelegate(String failing) {
        // The named failing method throws RemoteException before any other handling. zzk, zzg and
        // zzE get fixed answers; zzk's "m1" is what handle.id later shows. asBinder gives a fresh
        // Binder so the proxy can travel as an interface.
        return (zzaj) Proxy.newProxyInstance(zzaj.class.getClassLoader(), new Class[] {zzaj.class},
                (proxy, method, args) -> {
                    if (method.getName().equals(failing)) {
                        throw new RemoteException("gone");
                    }
                    switch (method.getName()) {
                        case "zzk":
                            return "m1";
                        case "zzg":
                            return 1;
                        case "zzE":
                            return false;
                        case "asBinder":
                            return new Binder();
                        default:
                            // Logs the name and argument list; for example setAlpha(0.5f) reaching
                            // zzC is recorded as "zzC[0.5]".
                            calls.add(method.getName() + (args == null ? "" : List.of(args)));
                            return null;
                    }
                });
    }

    /**
     * The token is the descriptor as StringDecryptor returns it. Each part becomes one strong
     * binder: null writes a bare Binder, and an ObjectWrapper writes its own binder so the
     * receiving side can unwrap the original object. The position is reset so transact reads from
     * the token.
     */
    private static Parcel request(String descriptor, Object... parts) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(StringDecryptor.getDecryptedString(descriptor));
        for (Object part : parts) {
            data.writeStrongBinder(part == null ? new Binder() : ((ObjectWrapper<?>) part).asBinder());
        }
        data.setDataPosition(0);
        return data;
    }

    // Map events from the maps renderer: a marker's drag steps and click reach the app's
    // listeners (the click's answer goes back), and a snapshot reaches its callback.
    @Test
    public void markerAndSnapshotEventsReachTheListeners() throws RemoteException {
        List<Marker> dragged = new ArrayList<>();
        MapFragment drag = new MapFragment(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
                calls.add("start");
                dragged.add(marker);
            }

            @Override
            public void onMarkerDrag(Marker marker) {
                calls.add("drag");
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                calls.add("end");
            }
        });
        // Codes 1, 2 and 3 reach start, drag and end in that order, and transact returns true for
        // each.
        for (int code = 1; code <= 3; code++) {
            assertTrue(drag.transact(code, request("}xz\u007fr", (Object) null), Parcel.obtain(), 0));
        }
        assertEquals(List.of("start", "drag", "end"), calls);
        // The listener receives a MapCamera instance as its Marker.
        assertTrue(dragged.get(0) instanceof MapCamera);

        InlineClass click = new InlineClass(marker -> true);
        Parcel reply = Parcel.obtain();
        click.transact(1, request("}xzx}", (Object) null), reply, 0);
        reply.setDataPosition(0);
        // readException must come first, since the reply starts with an exception header before
        // the result.
        reply.readException();
        // The listener's true comes back as int 1.
        assertEquals(1, reply.readInt());

        Bitmap shot = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        List<Bitmap> snapshots = new ArrayList<>();
        ProjectionDelegate snapshot = new ProjectionDelegate(snapshots::add);
        // Code 2 carries the bitmap wrapped in an ObjectWrapper. The binder is local, so
        // unwrapping gives back the same instance.
        snapshot.transact(2, request("}xzx~", ObjectWrapper.wrap(shot)), Parcel.obtain(), 0);
        assertSame(shot, snapshots.get(0));
    }

    // The map asks for a marker's info window: the marker manager draws none, so the map shows its
    // own.
    @Test
    public void infoWindowIsTheMapsOwn() throws RemoteException {
        Binder marker = new Binder();
        // With the interface attached, a local query for that descriptor returns the recording
        // proxy itself, so the delegate reads the marker without a remote hop.
        marker.attachInterface(markerDelegate(null), "com.google.android.gms.maps.model.internal.IMarkerDelegate");
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(StringDecryptor.getDecryptedString("}xzzs"));
        data.writeStrongBinder(marker);
        data.setDataPosition(0);
        Parcel reply = Parcel.obtain();

        new InfoWindowDelegate(new TaggedHandler(10, null, new HashMap<>())).transact(1, data, reply, 0);
        reply.setDataPosition(0);
        reply.readException();
        // A binder that unwraps to null means no view is supplied for the window.
        assertNull(ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(reply.readStrongBinder())));
    }

    // A marker handle sets the marker through its delegate; its own visible flag changes nothing
    // on the marker; a delegate that is gone makes the call throw unchecked.
    @Test
    public void markerHandleDrivesTheMarker() {
        // Only zzx is set to fail, so every setter before setZIndex logs normally.
        WeakMarkerHandle handle = new WeakMarkerHandle(new MapCamera(markerDelegate("zzx")), true);
        assertEquals("m1", handle.id);
        handle.setAlpha(0.5f);
        handle.setTitleAndSnippet("Title", "Snippet");
        handle.setPosition(new LatLng(1, 2));
        handle.setVisibleFlag(false);
        // setTitleAndSnippet makes two delegate calls, title then snippet. setVisibleFlag makes
        // none, which is why there are only four entries.
        assertEquals(List.of("zzC[0.5]", "zzA[Title]", "zzy[Snippet]", "zzw[lat/lng: (1.0,2.0)]"), calls);
        assertEquals(false, handle.visible);
        // setZIndex reaches zzx, and its RemoteException comes out as the unchecked
        // RuntimeRemoteException.
        assertThrows(RuntimeRemoteException.class, () -> handle.setZIndex(3f));
    }

    // Initializing the maps SDK needs usable Play services: on this device without a Play Store
    // the check answers 9, so initializing fails with that status, and no maps module or package
    // gives a remote context.
    @Test
    public void mapsNeedPlayServices() {
        Application app = RuntimeEnvironment.getApplication();
        // The static DeviceFeatures values are nulled, so the check below does not reuse values
        // left by another test.
        DeviceFeatures.cachedFirstFeature = null;
        DeviceFeatures.cachedSecondFeature = null;
        DeviceFeatures.auxFeaturesPresent = null;
        // This flag is shared static state, so it is set back to false at the end.
        PlayServicesUtil.skipManifestCheck.set(true);
        GooglePlayServicesNotAvailableException error = assertThrows(GooglePlayServicesNotAvailableException.class,
                () -> MapsInitializer.initialize(app, 1));
        assertEquals(9, error.errorCode);
        // A missing remote context shows up as an unchecked exception, not as a null return.
        assertThrows(RuntimeException.class, () -> MapsInitializer.getRemoteContext(app, 1));
        PlayServicesUtil.skipManifestCheck.set(false);
    }
}
