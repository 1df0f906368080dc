/*
 * Bundle callback for zzs: when the service answers, the status, the bundle and the stored task
 * source all go to the static zzab.zzf.
 */
package com.google.android.gms.internal.auth;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The answer of {@link zzs}'s token call: on success the task gets the bundle, else the status's error.
 */
final class zzw extends zzn {
    final TaskCompletionSource zza;

    zzw(zzab googleApi, TaskCompletionSource source) {
        this.zza = source;
    }

    @Override
    public void zzb(Status status, Bundle answer) {
        zzab.zzf(status, answer, zza);
    }
}
