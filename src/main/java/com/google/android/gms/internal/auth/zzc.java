/*
 * Helpers for the auth binder calls: a nullable parcelable travels as a 0 or 1 flag followed by
 * its body, and a callback travels as a strong binder.
 */
package com.google.android.gms.internal.auth;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel helpers of the auth services' binder calls: a nullable parcelable is a presence flag
 * (1 or 0) and then the value.
 */
public final class zzc {
    /** A class marker that the work-account calls read before they write; it holds nothing. */
    public static final int zza = 0;

    private zzc() {
    }

    public static Parcelable zza(Parcel parcel, Parcelable.Creator creator) {
        // Flag 0 yields null without touching the creator; any other value, not just 1, makes the
        // creator read the body.
        return parcel.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(parcel);
    }

    /** A request must be read to its end. */
    public static void zzb(Parcel parcel) {
        // dataAvail counts the bytes past the read position; leftovers mean the reader and the
        // sender disagree on the layout.
        int left = parcel.dataAvail();
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }

    public static void zzc(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static void zzd(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
