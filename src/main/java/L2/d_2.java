/*
 * Adds nothing beyond the f_2 marker: the binder and descriptor go straight to the zza base
 * constructor, and no method is overridden.
 */
package L2;

import android.os.IBinder;

import com.google.android.gms.internal.auth.zza;

/**
 * The work-account service's binder proxy, which {@code internal.auth.zzam} makes for a remote binder; the calls
 * write and send their parcels through the base's {@code zza()} and {@code zzc(code, data)}.
 */
public class d_2 extends zza implements f_2 {
    public d_2(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
