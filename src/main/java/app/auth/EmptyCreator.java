/*
 * Reads a SafeParcelable object while discarding every field, and returns a new EmptyResult. The
 * header check and the end check still consume the whole object, so later reads start at the right
 * position.
 */
package app.auth;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;


public final class EmptyCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new EmptyResult();
    }

    @Override
    public final Object[] newArray(int size) {
        return new EmptyResult[size];
    }
}
