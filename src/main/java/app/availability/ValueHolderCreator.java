package app.availability;

import android.os.Parcel;
import android.os.Parcelable;

final public class ValueHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String tagName = null;
        long value    = -1L;
        int totalMeasurements  = 0;

        int bstRohierDatenFuerC = V2.b_2.x(parcel);
        while (parcel.dataPosition() < bstRohierDatenFuerC) {
            int fieldIdentifier = parcel.readInt();
            char charvon = (char) fieldIdentifier;

            if(charvon == '\u0001') {
                tagName = V2.b_2.f(fieldIdentifier, parcel);
            } else if(charvon == '\u0002'){
                totalMeasurements = V2.b_2.r(fieldIdentifier, parcel);
            } else if(charvon == '\u0003'){
                value = V2.b_2.t(fieldIdentifier, parcel);
            } else {
                V2.b_2.w(fieldIdentifier, parcel);
            }
        }

        V2.b_2.j(bstRohierDatenFuerC, parcel);

        return new ExpiringToken(value, tagName, totalMeasurements);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ExpiringToken[size];
    }
}
