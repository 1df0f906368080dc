/*
 * Turns the service's add-account answer into zzae's result: a non-null account yields a success
 * status carrying that account, a null one zzal's shared failure status with no account.
 */
package com.google.android.gms.internal.auth;

import android.accounts.Account;

import com.google.android.gms.common.api.Status;

/**
 * {@link zzae}'s callback: the service's answer is the account it added, or none when it could not.
 */
final class zzad extends zzah {
    final zzae zza;

    zzad(zzae call) {
        this.zza = call;
    }

    @Override
    public void zzb(Account account) {
        zza.setResult(new zzai(account != null ? Status.RESULT_SUCCESS : zzal.zza(), account));
    }
}
