/*
 * Decodes transaction code 2 under the IGetTokenWithDetailsCallback descriptor: status, then
 * bundle, each behind a presence flag, then forwards both to zzb.
 */
package com.google.android.gms.internal.auth;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

/**
 * The binder stub of {@link zzo}, written like {@link zzl}: code 2 brings the status and then the answer.
 */
public abstract class zzn extends zzb implements zzo {
    public zzn() {
        super("com.google.android.gms.auth.account.data.IGetTokenWithDetailsCallback");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        if (code != 2) {
            return false;
        }
        // The read order must match the sender's write order; swapping these would misread the
        // parcel.
        Status status = (Status) zzc.zza(data, Status.CREATOR);
        Bundle answer = (Bundle) zzc.zza(data, Bundle.CREATOR);
        zzc.zzb(data);
        zzb(status, answer);
        return true;
    }
}
