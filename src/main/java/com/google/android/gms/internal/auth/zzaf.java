/*
 * Turns the service's removal answer into zzag's result: true yields a success status, false the
 * single shared failure status from zzal, and no other data is passed.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.common.api.Status;

/**
 * {@link zzag}'s callback: the service's answer is whether it removed the account.
 */
final class zzaf extends zzah {
    final zzag zza;

    zzaf(zzag call) {
        this.zza = call;
    }

    @Override
    public void zzc(boolean removed) {
        zza.setResult(new zzak(removed ? Status.RESULT_SUCCESS : zzal.zza()));
    }
}
