/*
 * Receives incoming binder calls that deliver a bitmap and passes it to the wrapped listener of
 * the ProjectionDelegate that this stub must be at runtime. Code 1 carries the bitmap as a
 * parcelable, and code 2 carries it inside an object wrapper. Both reply with only the
 * no-exception marker.
 */
package maps.remote;

import android.graphics.Bitmap;
import android.os.Parcel;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import app.security.StringDecryptor;

public abstract class BitmapCallbackStub extends zzb {
    public BitmapCallbackStub() {
        // The descriptor from StringDecryptor is handed to the superclass constructor.
        super(StringDecryptor.getDecryptedString("}xzx~"));
    }

    @Override
    public final boolean zza(int code, Parcel in, Parcel out, int flags) {
        // Codes other than 1 and 2 return false without writing a reply.
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            IObjectWrapper existing = IObjectWrapper.Stub.asInterface(in.readStrongBinder());
            zzc.zzd(in);
            // This cast throws ClassCastException unless the concrete subclass is
            // app.maps.ProjectionDelegate.
            app.maps.ProjectionDelegate delegate = (app.maps.ProjectionDelegate) this;
            // unwrap yields the object held by the wrapper, which must be a Bitmap or the cast
            // fails.
            Bitmap bitmap = (Bitmap) ObjectWrapper.unwrap(existing);
            delegate.wrapped.onSnapshotReady(bitmap);
        } else {
            Bitmap parcelable = (Bitmap) zzc.zza(in, Bitmap.CREATOR);
            zzc.zzd(in);
            app.maps.ProjectionDelegate delegate = (app.maps.ProjectionDelegate) this;
            delegate.wrapped.onSnapshotReady(parcelable);
        }
        out.writeNoException();
        return true;
    }
}
