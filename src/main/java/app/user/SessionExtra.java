/*
 * Writes only an empty object header. Reading skips every field up to the header's end, so any
 * field data that is present is discarded and a fresh instance is returned.
 */
package app.user;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The extra part of a UserRecord (id 12). Nothing in the app sets or reads what it holds, so it
 * carries no fields and goes through a parcel as an empty safe-parcel object.
 */
public final class SessionExtra extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SessionExtra> CREATOR = new Parcelable.Creator<SessionExtra>() {
        @Override
        public SessionExtra createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                // Each header is read and its field skipped by the size that header encodes, so
                // the loop always moves toward end, even over unknown content.
                SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
            }
            // Throws if skipping went past the object's end.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new SessionExtra();
        }

        @Override
        public SessionExtra[] newArray(int size) {
            return new SessionExtra[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
