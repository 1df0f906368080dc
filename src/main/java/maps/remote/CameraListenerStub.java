/*
 * Sends three incoming binder calls to the camera listener of the MapFragment that this stub must
 * be at runtime. Each handled code reads one strong binder, converts it with zzai.zzb, wraps the
 * result in a MapCamera and calls one listener method. The reply holds only the no-exception
 * marker.
 */
package maps.remote;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzai;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

import maps.options.MapCamera;

import app.security.StringDecryptor;

public abstract class CameraListenerStub extends zzb {
    public CameraListenerStub() {
        // The descriptor from StringDecryptor is handed to the superclass constructor.
        super(StringDecryptor.getDecryptedString("}xz\u007fr"));
    }

    @Override
    public final boolean zza(int code, Parcel in, Parcel out, int flags) {
        // Codes 1, 2 and 3 go to onMarkerDragStart, onMarkerDrag and onMarkerDragEnd. Any other code returns false
        // and writes no reply.
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    return false;
                }
                // The cast throws ClassCastException unless the runtime class is
                // app.maps.MapFragment, and each branch repeats it.
                app.maps.MapFragment owner = (app.maps.MapFragment) this;
                zzaj wrapper = zzai.zzb(in.readStrongBinder());
                zzc.zzd(in);
                // A new MapCamera is built on every call, so the listener receives a fresh wrapper
                // each time.
                MapCamera camera = new MapCamera(wrapper);
                owner.cameraListener.onMarkerDragEnd(camera);
            } else {
                app.maps.MapFragment owner = (app.maps.MapFragment) this;
                zzaj wrapper = zzai.zzb(in.readStrongBinder());
                zzc.zzd(in);
                MapCamera camera = new MapCamera(wrapper);
                owner.cameraListener.onMarkerDrag(camera);
            }
        } else {
            app.maps.MapFragment owner = (app.maps.MapFragment) this;
            zzaj wrapper = zzai.zzb(in.readStrongBinder());
            zzc.zzd(in);
            MapCamera camera = new MapCamera(wrapper);
            owner.cameraListener.onMarkerDragStart(camera);
        }
        // This line is shared by all three handled codes and is reached only after the listener
        // returns normally.
        out.writeNoException();
        return true;
    }
}
