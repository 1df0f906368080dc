/*
 * Rebuilds an IntentMessage from the safe-parcel layout that IntentMessage writes.
 */
package app.messaging;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;


public final class IntentMessageCreator implements Parcelable.Creator {

    @Override
    public final IntentMessage createFromParcel(
            Parcel parcel) {

        // validateObjectHeader returns the position where the object ends, which bounds the field
        // loop.
        int end = SafeParcelReader.validateObjectHeader(parcel);

        Intent val = null;

        while (parcel.dataPosition() < end) {

            int header = parcel.readInt();
            // The field id sits in the low 16 bits of each header, hence the char cast. Only id 1
            // is read as the Intent and other fields are skipped, so if the field is absent the
            // Intent stays null.
            if ((char)header != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                val = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
            }

        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new IntentMessage(val);

    }

    @Override
    public final IntentMessage[] newArray(int size) {
        return new IntentMessage[size];
    }

}
