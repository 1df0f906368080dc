/*
 * Sends the stored token through the connected client's zzp service, with a zzy built around zzab
 * and the task source as the answer.
 */
package com.google.android.gms.internal.auth;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The token call of {@link zzab#zze} (code 3 of {@link zzp}), answered with a bundle.
 * Written like {@link zzu}: the call runs on {@link zzab}'s connection ({@link zzi}) and its answer completes
 * the task.
 */
public final class zzq implements RemoteCall {
    public final zzab zza;
    public final String zzb;
    public zzq(zzab googleApi, String token) {
        this.zza = googleApi;
        this.zzb = token;
    }

    /**
     * Both arguments arrive as Object and are cast; a client of another type throws
     * ClassCastException.
     */
    @Override
    public void accept(Object client, Object taskSource) throws RemoteException {
        ((zzp) ((zzi) client).getService()).zzh(new zzy(zza, (TaskCompletionSource) taskSource), zzb);
    }
}
