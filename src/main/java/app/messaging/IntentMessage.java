package app.messaging;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import V2.a_2;
import V2.c_2;

/**
 * Parcelable holder for one Intent, written as field 1 and the only field written.
 */
public final class IntentMessage extends a_2 {

    public static final Parcelable.Creator<IntentMessage> CREATOR = new IntentMessageCreator();

    public final Intent intent;

    public IntentMessage(Intent intent) {
        this.intent = intent;
    }

    @Override
    public final void writeToParcel(
            Parcel parcel,
            int i) {

        int headerPosition = c_2.n(20293, parcel);
        // Field id 1 must match the id IntentMessageCreator reads back.
        c_2.i(parcel, 1, this.intent, i, false);
        c_2.o(headerPosition, parcel);

    }
}
