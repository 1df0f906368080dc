/*
 * Exercises ClientContext in two roles. Wrapped around a byte stream, it encodes DER lengths, tags
 * and tag-length-value items. Built from a Context, it empties a preferences file on the first
 * construction only.
 */
package compat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClientContextTest {
    @Test
    public void writesDerLengthsAndTags() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ClientContext out = new ClientContext((Object) bytes);
        out.writeLength(127);
        out.writeLength(300);
        out.writeTag(0xa0, 3);
        out.writeTag(0xa0, 200);
        out.writeLengthPrefixed(new byte[] {7, 8}, 0x04);
        // 127 fits the short form as 0x7f. 300 needs the long form: 0x82, then 0x01 0x2c. Tag
        // number 3 is ORed into 0xa0, giving 0xa3. 200 is above 30, so the low bits become 0x1f
        // (0xbf) and 200 = 1*128 + 72 follows in base 128 as 0x81 0x48. The prefixed write gives
        // tag 0x04, length 2, then the two bytes.
        assertArrayEquals(new byte[] {0x7f, (byte) 0x82, 0x01, 0x2c, (byte) 0xa3, (byte) 0xbf, (byte) 0x81, 0x48,
                0x04, 0x02, 7, 8}, bytes.toByteArray());
    }

    @Test
    public void preferencesStoredBeforeTheMarkerAreClearedOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // The file and marker names are hidden strings' keys.
        SharedPreferences prefs = context.getSharedPreferences("}yqux", 0);
        prefs.edit().putString("old", "value").commit();
        new ClientContext(context);
        assertTrue(prefs.getAll().isEmpty());
        prefs.edit().putString("new", "value").commit();
        // The second construction leaves the entry written after the first in place, so the
        // clearing happens once and not on every construction.
        new ClientContext(context);
        assertEquals("value", prefs.getString("new", null));
    }
}
