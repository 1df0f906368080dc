package app.availability;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

final public class ConnectionResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int  errorCode     = 0;
        PendingIntent resolutionStrategy = null;
        int status        = 0;
        String  errorDescription = null;

        int bstRohierDatenFuerC = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < bstRohierDatenFuerC) {
            int fieldIdentifier = parcel.readInt();
            char charvon = (char) fieldIdentifier;

            if(charvon == '\u0001') {
                errorCode = SafeParcelReader.readInt(parcel, fieldIdentifier);
            } else if(charvon == '\u0002'){
                status = SafeParcelReader.readInt(parcel, fieldIdentifier);
            } else if(charvon == '\u0003'){
                resolutionStrategy = SafeParcelReader.createParcelable(parcel, fieldIdentifier, PendingIntent.CREATOR);
            } else if(charvon == '\u0004'){
                errorDescription = SafeParcelReader.createString(parcel, fieldIdentifier);
            } else {
                SafeParcelReader.skipUnknownField(parcel, fieldIdentifier);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, bstRohierDatenFuerC);

        return new ConnectionResult(errorCode, status, resolutionStrategy, errorDescription);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionResult[size];
    }
}
