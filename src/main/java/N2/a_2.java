/*
 * Reads and writes an empty safe-parcel object, so a round trip always yields a blank a_2.
 */
package N2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * An account-transfer parcel that the transfer callback ({@code internal.auth.zzas}) reads: the device's metadata that an account transfer reports (code 7). Written from
 * that reader, which names only its creator: no file tells its fields, so the creator reads past them and keeps
 * none, and it writes an empty object.
 */
public final class a_2 extends AbstractSafeParcelable {
    public static final Parcelable.Creator<a_2> CREATOR = new Parcelable.Creator<a_2>() {
        @Override
        public a_2 createFromParcel(Parcel parcel) {
            // Reads the object header and returns the position where the object's data ends; a
            // header of the wrong kind throws here.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                // Each field header carries its value's length, so skipping moves past a field of
                // any type. An object of three fields loops three times and still keeps none of
                // them.
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new a_2();
        }

        @Override
        public a_2[] newArray(int size) {
            return new a_2[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Begins the header, writes no fields, then fills in the length, which is zero.
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
