/*
 * Answers incoming codes 1 and 2 for the InfoWindowDelegate that this stub must be at runtime, and
 * both branches run the same steps. Each reads a binder, wraps it in a MapCamera and looks it up
 * in the HashMap held in wrapped.state. It then replies with a wrapper around null.
 */
package maps.remote;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzai;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

import java.util.HashMap;

import maps.options.MapCamera;
import app.security.StringDecryptor;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import app.markers.ItemCollection;

public abstract class SnapshotCallbackStub extends zzb {
    public SnapshotCallbackStub() {
        super(StringDecryptor.getDecryptedString("}xzzs"));
    }

    @Override
    public final boolean zza(int code, Parcel in, Parcel out, int flags) {
        // Codes other than 1 and 2 return false and write nothing.
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            zzaj wrapper = zzai.zzb(in.readStrongBinder());
            zzc.zzd(in);
            app.maps.InfoWindowDelegate delegate = (app.maps.InfoWindowDelegate) this;
            MapCamera camera = new MapCamera(wrapper);
            // Because a new MapCamera is built for each call, this lookup depends on MapCamera's
            // equals and hashCode.
            ItemCollection entry = (ItemCollection) ((HashMap) delegate.wrapped.state).get(camera);
            // The reply always carries a wrapper around null, whatever the lookup found.
            IObjectWrapper result = ObjectWrapper.wrap(null);
            // Here the no-exception marker is written inside each branch, before the wrapper,
            // because the wrapper must follow it in the reply.
            out.writeNoException();
            zzc.zzg(out, result);
        } else {
            zzaj wrapper = zzai.zzb(in.readStrongBinder());
            zzc.zzd(in);
            app.maps.InfoWindowDelegate delegate = (app.maps.InfoWindowDelegate) this;
            MapCamera camera = new MapCamera(wrapper);
            ItemCollection entry = (ItemCollection) ((HashMap) delegate.wrapped.state).get(camera);
            IObjectWrapper result = ObjectWrapper.wrap(null);
            out.writeNoException();
            zzc.zzg(out, result);
        }
        return true;
    }
}
