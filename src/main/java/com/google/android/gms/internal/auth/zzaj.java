/*
 * Wraps a single status, fixed in the constructor and returned unchanged by getStatus; no other
 * data travels with it.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * The result of a work-account call: the answer of {@link zzac} (the work authenticator switched), its status alone.
 */
final class zzaj implements Result {
    private final Status zza;

    zzaj(Status status) {
        this.zza = status;
    }

    @Override
    public Status getStatus() {
        return zza;
    }
}
