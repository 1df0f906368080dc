/*
 * Receiving-side stub that handles incoming transaction code 2 by reading a Status and then a
 * TaggedRecord from the data parcel and passing both to the abstract zzb.
 */
package com.google.android.gms.internal.auth;

import accounts.TaggedRecord;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import app.security.StringDecryptor;

public abstract class zzl extends zzb implements zzm {
    public zzl() {
        super(StringDecryptor.getDecryptedString("t|{{"));
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        // Any other code returns false, which reports the transaction as not handled here.
        if (code != 2) {
            return false;
        }
        Status status = (Status) zzc.zza(data, Status.CREATOR);
        TaggedRecord record = (TaggedRecord) zzc.zza(data, TaggedRecord.CREATOR);
        zzc.zzb(data);
        zzb(status, record);
        return true;
    }
}
