package app.reflect2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObfuscatedStringBuilderTest {

    @Test
    public void holdsComparesAndPrintsItsValue() {
        ObfuscatedStringBuilder holder = new ObfuscatedStringBuilder("v");
        assertEquals("v", holder.getValue());
        assertEquals(holder, holder);
        assertEquals(new ObfuscatedStringBuilder("v"), holder);
        assertNotEquals(new ObfuscatedStringBuilder("w"), holder);
        assertNotEquals("v", holder);
        assertFalse(holder.equals("v"));
        // For a value of "v", the hash equals "v".hashCode(), the same as for any other holder of
        // "v".
        assertEquals("v".hashCode(), holder.hashCode());
        // the decoded prefix is empty (its encoded text was lost), so only the value and ')' remain
        assertEquals("v)", holder.toString());
        // Repeated after toString to show that printing leaves the value and hash unchanged.
        assertEquals("v".hashCode(), holder.hashCode());
        assertEquals("v", holder.getValue());
    }
}
