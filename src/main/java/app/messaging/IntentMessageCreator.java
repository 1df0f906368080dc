package app.messaging;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import V2.b_2;

/**
 * Reads back the layout IntentMessage writes. If field 1 is absent, the result is an IntentMessage
 * with a null intent.
 */
public final class IntentMessageCreator implements Parcelable.Creator {

    @Override
    public final IntentMessage createFromParcel(
            Parcel parcel) {

        int end = b_2.x(parcel);

        Intent val = null;

        while (parcel.dataPosition() < end) {

            int header = parcel.readInt();
            // Only the low 16 bits of the header carry the field id, and other ids are skipped.
            if ((char)header != 1) {
                b_2.w(header, parcel);
            } else {
                val = (Intent)b_2.e(parcel, header, Intent.CREATOR);
            }

        }

        b_2.j(end, parcel);
        return new IntentMessage(val);

    }

    @Override
    public final IntentMessage[] newArray(int size) {
        return new IntentMessage[size];
    }

}
