/*
 * Lets a parcel of this type be consumed and produced without knowing its fields: the creator
 * accepts any field set, and the writer emits an empty frame.
 */
package N2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * An account-transfer parcel that the transfer callback ({@code internal.auth.zzas}) reads: the progress of an account transfer (code 2). Written from
 * that reader, which names only its creator: no file tells its fields, so the creator reads past them and keeps
 * none, and it writes an empty object.
 */
public final class i_2 extends AbstractSafeParcelable {
    public static final Parcelable.Creator<i_2> CREATOR = new Parcelable.Creator<i_2>() {
        @Override
        public i_2 createFromParcel(Parcel parcel) {
            // Fails on a header that is not a safe-parcel object header, and otherwise yields the
            // end position of the data.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                // With no fields, dataPosition already equals end, so the loop body never runs.
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new i_2();
        }

        @Override
        public i_2[] newArray(int size) {
            return new i_2[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // An i_2 written here and read back passes through the creator's loop zero times.
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
