/*
 * Answers incoming code 1 by wrapping the received binder in a MapCamera and asking the listener
 * of the InlineClass, which this stub must be at runtime, whether it handled the click. The answer
 * is returned to the caller as an int.
 */
package maps.remote;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzai;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

import app.security.StringDecryptor;

public abstract class MarkerClickStub extends zzb {
    public MarkerClickStub() {
        super(StringDecryptor.getDecryptedString("}xzx}"));
    }

    @Override
    public final boolean zza(int code, Parcel in, Parcel out, int flags) {
        // Other codes return false and leave the reply untouched.
        if (code != 1) {
            return false;
        }
        app.maps.InlineClass inline = (app.maps.InlineClass) this;
        zzaj wrapper = zzai.zzb(in.readStrongBinder());
        zzc.zzd(in);

        boolean result = inline.listener.onMarkerClick(new maps.options.MapCamera(wrapper));

        out.writeNoException();
        // The boolean is sent as an int after the no-exception marker: 1 for true, 0 for false.
        out.writeInt(result ? 1 : 0);
        return true;
    }
}
