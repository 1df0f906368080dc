/*
 * Makes this request type parcelable in both directions while carrying no data: the writer emits a
 * zero-length object and the reader returns a fresh instance.
 */
package accounts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The request of an account-change-events call to the auth service. What it asks for is not
 * named anywhere in the first commit, so it parcels as an empty object and reads back (skipping
 * whatever fields a writer put in) as a new one.
 */
public final class DefaultOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DefaultOptions> CREATOR = new Parcelable.Creator<DefaultOptions>() {
        @Override
        public DefaultOptions createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                // The raw int read here is the field header, which holds the field's size, so
                // skipUnknownField can step over the value whatever its type.
                SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
            }
            // Throws when the skipping ends away from the header's end position, so a size that
            // doesn't add up is caught at this point.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new DefaultOptions();
        }

        @Override
        public DefaultOptions[] newArray(int size) {
            return new DefaultOptions[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }
}
