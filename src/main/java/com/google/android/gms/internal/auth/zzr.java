/*
 * Sends the stored account through the connected client's zzp service, with a zzy built from zzab
 * and the task source to receive the bundle answer.
 */
package com.google.android.gms.internal.auth;

import android.accounts.Account;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The account call of {@link zzab#zzd} (code 6 of {@link zzp}), answered with a bundle.
 * Written like {@link zzu}: the call runs on {@link zzab}'s connection ({@link zzi}) and its answer completes
 * the task.
 */
public final class zzr implements RemoteCall {
    public final zzab zza;
    public final Account zzb;
    public zzr(zzab googleApi, Account account) {
        this.zza = googleApi;
        this.zzb = account;
    }

    /**
     * The client must be a zzi and its service a zzp; the casts throw ClassCastException
     * otherwise.
     */
    @Override
    public void accept(Object client, Object taskSource) throws RemoteException {
        ((zzp) ((zzi) client).getService()).zzg(new zzy(zza, (TaskCompletionSource) taskSource), zzb);
    }
}
