/*
 * Follows the same callback-to-Task path as the bundle answer: the stored completion source and
 * the answer go to zzab.zzf, with a TaggedRecord as the payload.
 */
package com.google.android.gms.internal.auth;

import accounts.TaggedRecord;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The answer of {@link zzu}'s account-change-events call: on success the task gets the events, else the status's error.
 */
final class zzz extends zzl {
    final TaskCompletionSource zza;

    zzz(zzab googleApi, TaskCompletionSource source) {
        this.zza = source;
    }

    @Override
    public void zzb(Status status, TaggedRecord record) {
        // This is the only place the source is used, and it is passed on unchanged.
        zzab.zzf(status, record, zza);
    }
}
