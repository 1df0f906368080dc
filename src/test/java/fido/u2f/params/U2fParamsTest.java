package fido.u2f.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

import com.google.android.gms.fido.u2f.api.common.ProtocolVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class U2fParamsTest {
    // J-gms-19: a channel identifier and a registered key go through their creators unchanged.
    @Test
    public void channelIdentifierAndKeySurviveAParcel() {
        Parcel parcel = Parcel.obtain();
        new ChannelIdentifier("channel").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ChannelIdentifier channel = ChannelIdentifier.CREATOR.createFromParcel(parcel);
        assertEquals(IdentifierType.STRING, channel.type);
        assertEquals("channel", channel.value);

        parcel = Parcel.obtain();
        new RegisteredKey(1, new byte[] {1, 2, 3}, "U2F_V2", null).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        RegisteredKey key = RegisteredKey.CREATOR.createFromParcel(parcel);
        assertEquals(ProtocolVersion.V2, key.protocol);
        assertEquals(3, key.keyHandle.length);
        parcel.recycle();
    }

    @Test
    public void unknownCodesAndVersionsAreRejected() {
        assertThrows(UnknownTypeException.class, () -> ChannelIdentifier.fromCode(9));
        assertThrows(IllegalArgumentException.class, () -> new RegisteredKey(1, new byte[0], "U2F_V9", null));
    }
}
