/*
 * RemoteCall that, when run against a connected client, sends the stored options through the
 * service proxy's zze method. The callback is a zzz built from the api object and the task source,
 * which carries the result back to that task.
 */
package com.google.android.gms.internal.auth;

import accounts.DefaultOptions;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzu implements RemoteCall {
    public final zzab zza;
    public final DefaultOptions zzb;

    public zzu(zzab googleApi, DefaultOptions options) {
        this.zza = googleApi;
        this.zzb = options;
    }

    @Override
    public final void accept(Object client, Object taskSource) throws RemoteException {
        zzab googleApi = this.zza;
        DefaultOptions options = this.zzb;
        ((zzp) ((zzi) client).getService()).zze(new zzz(googleApi, (TaskCompletionSource) taskSource), options);
    }
}
