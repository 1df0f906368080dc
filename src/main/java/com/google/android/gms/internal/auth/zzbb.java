/*
 * Serializes an empty safe-parcel object: the header is opened and closed at once, so no fields
 * follow it.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * the request that the account-transfer proxy {@link zzau} sends under code 8. Written from that sender, which only writes it: no file tells its fields or makes one, so it writes an
 * empty object.
 */
public final class zzbb extends AbstractSafeParcelable {
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // finishObjectHeader back-fills the size at the position beginObjectHeader returned.
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
