/*
 * Sends account, scope and options through the connected client's zzp service in that order, with
 * a zzw built from zzab and the task source to receive the bundle answer.
 */
package com.google.android.gms.internal.auth;

import android.accounts.Account;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The token call of {@link zzab#zzc} for an account and scope (code 1 of {@link zzp}), answered with a bundle.
 * Written like {@link zzu}: the call runs on {@link zzab}'s connection ({@link zzi}) and its answer completes
 * the task.
 */
public final class zzs implements RemoteCall {
    public final zzab zza;
    public final Account zzb;
    public final String zzc;
    public final Bundle zzd;
    public zzs(zzab googleApi, Account account, String scope, Bundle options) {
        this.zza = googleApi;
        this.zzb = account;
        this.zzc = scope;
        this.zzd = options;
    }

    /**
     * The options bundle is kept, not copied, so changes made to it before accept runs are what
     * gets sent.
     */
    @Override
    public void accept(Object client, Object taskSource) throws RemoteException {
        ((zzp) ((zzi) client).getService()).zzf(new zzw(zza, (TaskCompletionSource) taskSource), zzb, zzc, zzd);
    }
}
