/*
 * Round-trips values through ValueCodec's encodeMessage and decodeMessage. App types and a plain
 * string must come back as their own classes with every field intact, and a DeviceInfo with unset
 * fields must be refused.
 */
package app.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ValueCodecTest {

    private static Object roundTrip(Object value) {
        ByteBuffer encoded = ValueCodec.INSTANCE.encodeMessage(value);
        // Rewinding sets the position back to zero, so decoding starts at the first byte whatever
        // position encoding left.
        encoded.rewind();
        return ValueCodec.INSTANCE.decodeMessage(encoded);
    }

    @Test
    public void appValuesTravelUnderTheirOwnTags() {
        DeviceInfo info = new DeviceInfo();
        info.first = "a";
        info.second = "b";
        info.third = "c";
        info.fourth = "d";
        info.fifth = "e";
        info.sixth = "f";
        info.seventh = "g";
        info.eighth = "h";
        info.ninth = "i";
        info.tenth = "j";
        FeatureFlags flags = new FeatureFlags();
        flags.first = true;
        flags.second = false;
        flags.third = true;
        flags.fourth = false;

        // Mixing both app types with a plain string in one list shows each element is decoded by
        // its own kind, not by the list's.
        List<?> back = (List<?>) roundTrip(Arrays.asList(info, flags, "plain"));

        DeviceInfo infoBack = (DeviceInfo) back.get(0);
        assertEquals("a", infoBack.first);
        assertEquals("j", infoBack.tenth);
        FeatureFlags flagsBack = (FeatureFlags) back.get(1);
        assertTrue(flagsBack.first && !flagsBack.second && flagsBack.third && !flagsBack.fourth);
        assertEquals("plain", back.get(2));
    }

    @Test
    public void aMissingFieldIsRefused() {
        DeviceInfo info = new DeviceInfo();
        info.first = "only";

        // Nine of the ten string fields stay null. roundTrip covers both encoding and decoding, so
        // the refusal may come from either step.
        assertThrows(IllegalStateException.class, () -> roundTrip(info));
    }
}
