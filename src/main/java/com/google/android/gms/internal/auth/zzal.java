/*
 * Builds one failure status from CommonStatusCodes.ERROR when the class loads and hands out that
 * same instance on every call, so every refusal reports an identical object.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.CommonStatusCodes;

/**
 * The work-account API that owns the work-account calls ({@link zzac}, {@link zzae}, {@link zzag}), written from
 * them: they take it as their owner, and their callbacks answer a refusal with its failure status ({@link #zza}).
 * No file creates it or names other members.
 */
final class zzal {
    private static final Status FAILED = new Status(CommonStatusCodes.ERROR);

    static Status zza() {
        return FAILED;
    }
}
