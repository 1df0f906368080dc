package app.availability;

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

        int bstRohierDatenFuerC = V2.b_2.x(parcel);
        while (parcel.dataPosition() < bstRohierDatenFuerC) {
            int fieldIdentifier = parcel.readInt();
            char charvon = (char) fieldIdentifier;

            if(charvon == '\u0001') {
                errorCode = V2.b_2.r(fieldIdentifier, parcel);
            } else if(charvon == '\u0002'){
                status = V2.b_2.r(fieldIdentifier, parcel);
            } else if(charvon == '\u0003'){
                resolutionStrategy = (PendingIntent) V2.b_2.e(parcel, fieldIdentifier, PendingIntent.CREATOR);
            } else if(charvon == '\u0004'){
                errorDescription = V2.b_2.f(fieldIdentifier, parcel);
            } else {
                V2.b_2.w(fieldIdentifier, parcel);
            }
        }

        V2.b_2.j(bstRohierDatenFuerC, parcel);

        return new ConnectionResult(errorCode, status, resolutionStrategy, errorDescription);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionResult[size];
    }
}
