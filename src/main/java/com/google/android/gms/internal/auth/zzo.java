/*
 * Declares the single callback that zzn invokes with the decoded status and bundle, each possibly
 * null.
 */
package com.google.android.gms.internal.auth;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.common.api.Status;

/**
 * Told the status and answer of the token call of the auth service ({@link zzp} code 1); {@link zzn} is its binder stub.
 */
public interface zzo extends IInterface {
    void zzb(Status status, Bundle answer);
}
