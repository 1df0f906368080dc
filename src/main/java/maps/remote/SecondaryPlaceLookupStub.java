/*
 * Handles incoming code 1 for the LocationDelegate that this stub must be at runtime, following
 * the same steps as PlaceLookupStub but through the polyline registry. It reads a binder, gets its
 * id through zzl and maps that id through idMap. When a mapped value exists, it sends that value
 * over a Flutter BasicMessageChannel named with a fixed prefix plus the session name. The answer
 * goes to a ResultCallback built from a new holder, the channel name and 7.
 */
package maps.remote;

import com.google.android.gms.common.internal.Preconditions;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzaq;
import com.google.android.gms.internal.maps.zzar;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

import java.util.ArrayList;
import java.util.Collections;

import app.security.StringDecryptor;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

public abstract class SecondaryPlaceLookupStub extends zzb {
    public SecondaryPlaceLookupStub() {
        super(StringDecryptor.getDecryptedString("}xzxz"));
    }

    @Override
    public final boolean zza(int code, Parcel in, Parcel out, int flags) {
        if (code != 1) {
            return false;
        }
        app.maps.LocationDelegate delegate = (app.maps.LocationDelegate) this;
        zzar wrapper = zzaq.zzb(in.readStrongBinder());
        zzc.zzd(in);
        // A null wrapper fails here, before any remote call.
        Preconditions.checkNotNull(wrapper);
        String polyId = null;
        try {
            polyId = wrapper.zzl();
        } catch (RemoteException e) {
            // A RemoteException from zzl is rethrown unchecked, so no reply is written.
            throw new RuntimeRemoteException(e);
        }
        app.marker.RemoteObject remote = delegate.wrapped;
        app.marker.PolylineRegistry polyMap = remote.polylineRegistry;
        // Ids with no entry in idMap send nothing, but the reply below is still written.
        String encoded = polyMap.idMap.get(polyId);
        if (encoded != null) {
            app.marker.ResultHolder holder = new app.marker.ResultHolder();
            String cacheKey = StringDecryptor.getDecryptedString("}xzxy") + polyMap.session.name;
            // A new channel is created on every call, on the session owner's messenger, using the
            // standard codec and no task queue.
            BasicMessageChannel binding = new BasicMessageChannel(polyMap.session.owner, cacheKey, StandardMessageCodec.INSTANCE, null);
            // The message is a list with one element, the mapped id, and send returns before any
            // answer arrives.
            binding.send(new ArrayList(Collections.singletonList(encoded)), new app.marker.ResultCallback(holder, cacheKey, 7));
            app.marker.PolylineEntry entry = polyMap.polylineEntries.get(encoded);
        }
        out.writeNoException();
        return true;
    }
}
