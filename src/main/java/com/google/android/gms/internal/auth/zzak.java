/*
 * Wraps the status zzaf picks from the removal answer, fixed in the constructor and returned
 * unchanged by getStatus.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * The result of a work-account call: the answer of {@link zzag} (a work account removed), its status alone.
 */
final class zzak implements Result {
    private final Status zza;

    zzak(Status status) {
        this.zza = status;
    }

    @Override
    public Status getStatus() {
        return zza;
    }
}
