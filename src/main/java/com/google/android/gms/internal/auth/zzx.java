/*
 * Status-only callback for zzt built on IStatusCallback.Stub: the service's status goes to the
 * static zzab.zzf with the stored task source.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.common.api.internal.IStatusCallback;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The answer of {@link zzt}'s call: on success the task gets no value, else the status's error.
 */
final class zzx extends IStatusCallback.Stub {
    final TaskCompletionSource zza;

    zzx(zzab googleApi, TaskCompletionSource source) {
        this.zza = source;
    }

    @Override
    public void onResult(Status status) {
        // No bundle exists for this call, so null is passed in its place.
        zzab.zzf(status, null, zza);
    }
}
