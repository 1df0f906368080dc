package app.availability;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

final public class ValueHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String tagName = null;
        long value    = -1L;
        int totalMeasurements  = 0;

        int bstRohierDatenFuerC = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < bstRohierDatenFuerC) {
            int fieldIdentifier = parcel.readInt();
            char charvon = (char) fieldIdentifier;

            if(charvon == '\u0001') {
                tagName = SafeParcelReader.createString(parcel, fieldIdentifier);
            } else if(charvon == '\u0002'){
                totalMeasurements = SafeParcelReader.readInt(parcel, fieldIdentifier);
            } else if(charvon == '\u0003'){
                value = SafeParcelReader.readLong(parcel, fieldIdentifier);
            } else {
                SafeParcelReader.skipUnknownField(parcel, fieldIdentifier);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, bstRohierDatenFuerC);

        return new ExpiringToken(value, tagName, totalMeasurements);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ExpiringToken[size];
    }
}
