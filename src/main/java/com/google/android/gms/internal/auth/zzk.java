/*
 * Declares the one callback method the stub calls with a status and a bundle, either of which may
 * be null.
 */
package com.google.android.gms.internal.auth;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.common.api.Status;

/**
 * Told the status and answer of a bundle call of the auth service ({@link zzp} codes 3 and 6); {@link zzj} is its binder stub.
 */
public interface zzk extends IInterface {
    void zzb(Status status, Bundle answer);
}
