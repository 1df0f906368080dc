/*
 * Exposes one shared Api constant read from a library field; the private constructor keeps the
 * class from being instantiated.
 */
package app.location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.location.zzaf;
import com.google.android.gms.internal.location.zzaj;

public final class ClientConstants {

    public static final Api defaultClient = zzaj.zzb;

    static {
        new zzaf();
    }

    private ClientConstants() {
    }
}
