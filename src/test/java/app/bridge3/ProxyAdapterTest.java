/*
 * Checks ProxyAdapter's typed getters over a Bundle of string values. Parsing is lenient: a
 * missing or unparsable value gives null or false instead of throwing, while a null Bundle is
 * refused when the adapter is built.
 */
package app.bridge3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notification parameters read from a message bundle (kind 12); hidden keys stay as written. */
@RunWith(RobolectricTestRunner.class)
public class ProxyAdapterTest {
    /**
     * Arguments must come in key, value pairs; each value is stored as a string, so every getter
     * parses text.
     */
    private static ProxyAdapter adapter(String... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            bundle.putString(keyValues[i], keyValues[i + 1]);
        }
        return new ProxyAdapter(bundle);
    }

    @Test
    public void readsTypedValuesAndFallsBackToTheAlternatePrefix() {
        // "1.5" is no int, so getInteger gives null, and the uppercase "TRUE" still reads as true.
        ProxyAdapter params = adapter("count", "12", "bad", "1.5", "flag", "TRUE", "yrs{title", "hello");
        assertEquals(Integer.valueOf(12), params.getInteger("count"));
        assertNull(params.getInteger("bad"));
        assertNull(params.getInteger("missing"));
        assertTrue(params.getBoolean("flag"));
        assertFalse(params.getBoolean("missing"));
        // The key under the first prefix is absent, so the one under the alternate prefix is read.
        assertEquals("hello", params.getStringValue("yrsztitle"));
        assertThrows(NullPointerException.class, () -> new ProxyAdapter((Bundle) null));
    }

    @Test
    public void colourTripleNeedsThreeEntriesAndAColourOtherThanBlack() {
        // "#FF0000" becomes the ARGB int 0xFFFF0000 with full alpha; black, a two-entry array, an
        // unparsable colour and non-JSON text each give null.
        assertArrayEquals(new int[] {0xFFFF0000, 5, 10}, adapter("}zuy}", "[\"#FF0000\",5,10]").getColorTriple());
        assertNull(adapter("}zuy}", "[\"#000000\",5,10]").getColorTriple());
        assertNull(adapter("}zuy}", "[\"#FF0000\",5]").getColorTriple());
        assertNull(adapter("}zuy}", "[\"red-ish\",5,10]").getColorTriple());
        assertNull(adapter("}zuy}", "not json").getColorTriple());
    }
}
