/*
 * Declares the methods the account-transfer service calls back on, one per incoming transaction;
 * several pair a status with a payload such as progress or an answer, while others carry raw
 * bytes, metadata or nothing at all.
 */
package com.google.android.gms.internal.auth;

import N2.a_2;
import N2.b_2;
import N2.i_2;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

/**
 * The account-transfer callback ({@link zzas} is its binder stub, {@link zzau} hands it to the service), written
 * from the stub's dispatch: one method per transaction code.
 */
public interface zzat extends IInterface {
    void zzh(Status status);

    void zzf(Status status, i_2 progress);

    void zzg(Status status, b_2 answer);

    void zze();

    void zzd(Status status);

    void zzb(byte[] data);

    void zzc(a_2 metadata);
}
