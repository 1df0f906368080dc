/*
 * Parcels a blank answer: writeToParcel produces only an object frame, and the creator accepts any
 * fields inside such a frame and discards them.
 */
package accounts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The answer of an account-change-events call from the auth service. What it holds is not
 * named anywhere in the first commit, so it parcels as an empty object and reads back (skipping
 * whatever fields a writer put in) as a new one.
 */
public final class TaggedRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TaggedRecord> CREATOR = new Parcelable.Creator<TaggedRecord>() {
        @Override
        public TaggedRecord createFromParcel(Parcel parcel) {
            // Returns the position just past this object's data; reading stops there, so any
            // parcel data that follows is left for the next reader.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                // For example, an object holding two fields loops twice, reading each header int
                // and jumping by its size.
                SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new TaggedRecord();
        }

        @Override
        public TaggedRecord[] newArray(int size) {
            return new TaggedRecord[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }
}
