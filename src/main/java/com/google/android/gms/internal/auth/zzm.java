/*
 * Declares one callback taking a status and a TaggedRecord, matching the auth service's
 * account-change-events answer.
 */
package com.google.android.gms.internal.auth;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

import accounts.TaggedRecord;

/**
 * Told the status and answer of an account-change-events call (zzl is its binder stub).
 */
public interface zzm extends IInterface {
    void zzb(Status status, TaggedRecord record);
}
