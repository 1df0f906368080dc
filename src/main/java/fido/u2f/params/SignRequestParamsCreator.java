/*
 * Rebuilds a library SignRequestParams from fields 2 to 8: request id, timeout, app id Uri,
 * default sign challenge bytes, a list of library RegisteredKey, a ChannelIdValue and a display
 * hint. Missing fields stay null and reach the builder as null. The read validates the header,
 * dispatches each field header by number, skips unknown numbers and finally checks the end offset.
 */
package fido.u2f.params;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.ChannelIdValue;
import com.google.android.gms.fido.u2f.api.common.RegisteredKey;
import com.google.android.gms.fido.u2f.api.common.SignRequestParams;

import java.util.ArrayList;


public final class SignRequestParamsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        // End offset of this object; the loop stops once the parcel position reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Boxed types keep an absent request id or timeout distinct from zero.
        Integer integerValue = null;
        Double doubleValue = null;
        Uri uri = null;
        byte[] bytes = null;
        ArrayList keyRequests = null;
        ChannelIdValue channelIdentifier = null;
        String stringValue = null;
        while(true) {
            if(parcel.dataPosition() >= end) {
                break;
            }

            int header = parcel.readInt();
            // The field number is in the low 16 bits of the header, hence the char cast; unknown
            // numbers are skipped.
            switch(((char)header)) {
                case 2: {
                    integerValue = SafeParcelReader.readIntegerObject(parcel, header);
                    break;
                }
                case 3: {
                    doubleValue = SafeParcelReader.readDoubleObject(parcel, header);
                    break;
                }
                case 4: {
                    uri = (Uri)SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                }
                case 5: {
                    // Field 5 is a raw byte array passed to the builder as the default sign
                    // challenge.
                    bytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                }
                case 6: {
                    // Elements are decoded with the library RegisteredKey.CREATOR, not the
                    // RegisteredKey class in this package.
                    keyRequests = SafeParcelReader.createTypedList(parcel, header, RegisteredKey.CREATOR);
                    break;
                }
                case 7: {
                    channelIdentifier = (ChannelIdValue)SafeParcelReader.createParcelable(parcel, header, ChannelIdValue.CREATOR);
                    break;
                }
                case 8: {
                    stringValue = SafeParcelReader.createString(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }

        // Throws unless the position is exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The library's constructor is package-private; its public builder hands the same values to it.
        return new SignRequestParams.Builder().setRequestId(integerValue).setTimeoutSeconds(doubleValue).setAppId(uri)
                .setDefaultSignChallenge(bytes).setRegisteredKeys(keyRequests).setChannelIdValue(channelIdentifier).setDisplayHint(stringValue).build();
    }

    @Override // android.os.Parcelable$Creator
    public final Object[] newArray(int size) {
        return new SignRequestParams[size];
    }
}
