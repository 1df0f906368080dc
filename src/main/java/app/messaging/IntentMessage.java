/*
 * Parcelable holder for a single Intent, written in the safe-parcel layout with the Intent as
 * field 1 inside an object header. IntentMessageCreator reads the same layout back, and
 * IntentResultExtractor wraps Intents found in reply Bundles in this type.
 */
package app.messaging;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;


public final class IntentMessage extends AbstractSafeParcelable {

    public static final Parcelable.Creator<IntentMessage> CREATOR = new IntentMessageCreator();

    public final Intent intent;

    public IntentMessage(Intent intent) {
        this.intent = intent;
    }

    @Override
    public final void writeToParcel(
            Parcel parcel,
            int i) {

        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, this.intent, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);

    }
}
