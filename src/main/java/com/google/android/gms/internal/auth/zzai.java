/*
 * Immutable pair built by zzad: the status says whether the add worked, and the account is read
 * back through getAccount.
 */
package com.google.android.gms.internal.auth;

import android.accounts.Account;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * The result of {@link zzae} (a work account added): its status and the account, which a failed call has not.
 */
final class zzai implements Result {
    private final Status zza;
    private final Account zzb;

    zzai(Status status, Account account) {
        this.zza = status;
        this.zzb = account;
    }

    @Override
    public Status getStatus() {
        return zza;
    }

    /**
     * Null exactly when zzad built this with the failure status, because zzad passes the service's
     * account through unchanged.
     */
    public Account getAccount() {
        return zzb;
    }
}
