/*
 * Resolves the transport under the instance monitor, so concurrent callers don't query the package
 * manager at the same time, and caches the result in transportType. Because 0 stands both for "not
 * yet checked" and for "neither found", a package with neither is queried again on every call.
 * Once a 1 or a 2 is found, later calls return it without any lookup.
 */
package app.transport;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.security.StringDecryptor;

/**
 * Tells how Play services takes a messaging request: 1 when its package has a service for the
 * request action, 2 when it has only a receiver for the broadcast action, 0 when it has neither.
 * An answer other than 0 is kept.
 */
public final class NetworkInfoHelper {
    public final Context context;
    public int transportType;

    public NetworkInfoHelper(Context context) {
        this.context = context;
    }

    public final synchronized int getTransportType() {
        if (transportType == 0) {
            // The package and the two actions are the ones MessengerClient sends to.
            String playServices = StringDecryptor.getDecryptedString("}yt~");
            PackageManager packageManager = context.getPackageManager();
            Intent service = new Intent(StringDecryptor.getDecryptedString("}yt{")).setPackage(playServices);
            Intent broadcast = new Intent(StringDecryptor.getDecryptedString("}ytt")).setPackage(playServices);
            // Services are checked first, so a package with both a matching service and a matching
            // receiver reports 1.
            if (!packageManager.queryIntentServices(service, 0).isEmpty()) {
                transportType = 1;
            } else if (!packageManager.queryBroadcastReceivers(broadcast, 0).isEmpty()) {
                transportType = 2;
            }
        }
        return transportType;
    }
}
