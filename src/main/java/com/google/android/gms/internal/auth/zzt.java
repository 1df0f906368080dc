/*
 * Sends the stored zzbw request through the connected client's zzp service with a zzx that
 * completes the task from a status alone.
 */
package com.google.android.gms.internal.auth;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The request call of {@link zzab#zza} (code 2 of {@link zzp}), answered with a status alone.
 * Written like {@link zzu}: the call runs on {@link zzab}'s connection ({@link zzi}) and its answer completes
 * the task.
 */
public final class zzt implements RemoteCall {
    public final zzab zza;
    public final zzbw zzb;
    public zzt(zzab googleApi, zzbw request) {
        this.zza = googleApi;
        this.zzb = request;
    }

    /**
     * A zzbw writes no fields, so the request itself carries no data.
     */
    @Override
    public void accept(Object client, Object taskSource) throws RemoteException {
        ((zzp) ((zzi) client).getService()).zzd(new zzx(zza, (TaskCompletionSource) taskSource), zzb);
    }
}
