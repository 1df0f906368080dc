/*
 * Parcelable wrapper around one string, which the constructor requires to be non-null and which
 * writeToParcel stores as field 2 inside a SafeParcel object header.
 */
package o3;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.Preconditions;

import android.os.Parcel;
import android.os.Parcelable;

import app.security.StringDecryptor;

public final class q_2 extends AbstractSafeParcelable {
    public static final Parcelable.Creator<q_2> CREATOR = new Z_2();
    public final String a;

    public q_2(String value) {
        // A null value fails here with NullPointerException, so writeToParcel never has a null
        // string to write.
        Preconditions.checkNotNull(value, StringDecryptor.getDecryptedString(""));
        a = value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, a, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
