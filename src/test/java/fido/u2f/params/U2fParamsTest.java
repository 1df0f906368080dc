/*
 * Round-trips FIDO U2F parcelables through Android Parcels. Each object is written, the data
 * position is reset to 0 because writing leaves it at the end, and the object is then read back.
 * The package's ChannelIdentifier and RegisteredKey are rebuilt by their own CREATORs. The
 * package's RegisterRequestParamsCreator and SignRequestParamsCreator must read back objects equal
 * to the Play services request parameters that wrote the parcel. Unknown identifier codes and
 * protocol strings are rejected when decoding or constructing.
 */
package fido.u2f.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

import android.net.Uri;

import com.google.android.gms.fido.u2f.api.common.ChannelIdValue;
import com.google.android.gms.fido.u2f.api.common.KeyHandle;
import com.google.android.gms.fido.u2f.api.common.ProtocolVersion;
import com.google.android.gms.fido.u2f.api.common.RegisterRequest;
import com.google.android.gms.fido.u2f.api.common.RegisterRequestParams;
import com.google.android.gms.fido.u2f.api.common.RegisteredKey;
import com.google.android.gms.fido.u2f.api.common.SignRequestParams;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class U2fParamsTest {
    // A channel identifier and a registered key go through their creators unchanged.
    @Test
    public void channelIdentifierAndKeySurviveAParcel() {
        Parcel parcel = Parcel.obtain();
        new ChannelIdentifier("channel").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ChannelIdentifier channel = ChannelIdentifier.CREATOR.createFromParcel(parcel);
        // A string identifier comes back typed STRING with its text unchanged.
        assertEquals(IdentifierType.STRING, channel.type);
        assertEquals("channel", channel.value);

        parcel = Parcel.obtain();
        // The fully qualified name keeps the package's RegisteredKey apart from the Play services
        // RegisteredKey imported for the request test.
        new fido.u2f.params.RegisteredKey(1, new byte[] {1, 2, 3}, "U2F_V2", null).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        fido.u2f.params.RegisteredKey key = fido.u2f.params.RegisteredKey.CREATOR.createFromParcel(parcel);
        // The protocol string "U2F_V2" comes back as ProtocolVersion.V2, and all three handle
        // bytes survive.
        assertEquals(ProtocolVersion.V2, key.protocol);
        assertEquals(3, key.keyHandle.length);
        parcel.recycle();
    }

    @Test
    public void unknownCodesAndVersionsAreRejected() {
        // Code 9 is not a known identifier code, so fromCode throws the package's
        // UnknownTypeException. An unknown protocol string is refused by the RegisteredKey
        // constructor itself.
        assertThrows(UnknownTypeException.class, () -> ChannelIdentifier.fromCode(9));
        assertThrows(IllegalArgumentException.class, () -> new fido.u2f.params.RegisteredKey(1, new byte[0], "U2F_V9", null));
    }

    // The request-parameter creators read what the library's own parcels write.
    @Test
    public void requestParamsSurviveTheCreators() {
        Uri app = Uri.parse("https://rp.example");
        RegisteredKey known = new RegisteredKey(new KeyHandle(new byte[] {7}, ProtocolVersion.V2, null));
        // Sets request id, timeout, app id, one register request, one known key, the ABSENT
        // channel value and a display hint, so assertEquals compares each field after the creator
        // has read it.
        RegisterRequestParams register = new RegisterRequestParams.Builder().setRequestId(3).setTimeoutSeconds(9.0)
                .setAppId(app).setRegisterRequests(Collections.singletonList(new RegisterRequest(ProtocolVersion.V2, new byte[] {1}, null)))
                .setRegisteredKeys(Collections.singletonList(known)).setChannelIdValue(ChannelIdValue.ABSENT).setDisplayHint("hint").build();
        Parcel parcel = Parcel.obtain();
        register.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The parcel is written by the library's own writeToParcel, so the creator must read
        // fields in the order and form the library writes them.
        assertEquals(register, new RegisterRequestParamsCreator().createFromParcel(parcel));

        // Uses UNAVAILABLE, so the sign creator is checked on a different ChannelIdValue case from
        // the register creator's ABSENT.
        SignRequestParams sign = new SignRequestParams.Builder().setRequestId(4).setTimeoutSeconds(1.0).setAppId(app)
                .setDefaultSignChallenge(new byte[] {2}).setRegisteredKeys(Collections.singletonList(known))
                .setChannelIdValue(ChannelIdValue.UNAVAILABLE).build();
        parcel = Parcel.obtain();
        sign.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(sign, new SignRequestParamsCreator().createFromParcel(parcel));
        parcel.recycle();
    }
}
