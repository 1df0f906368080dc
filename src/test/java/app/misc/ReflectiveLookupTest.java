/*
 * Checks that ReflectiveLookup has value semantics: a default instance equals one built with 3, is
 * never equal to a String, and hashes the same on every call and across equal instances.
 */
package app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReflectiveLookupTest {

    @Test
    public void equalFlagsGiveEqualValuesAndAStableHash() {
        ReflectiveLookup lookup = new ReflectiveLookup();
        assertEquals(new ReflectiveLookup(3), lookup);
        assertNotEquals(lookup, "x");
        int hash = lookup.hashCode();
        assertEquals(hash, lookup.hashCode());
        assertEquals(hash, new ReflectiveLookup().hashCode());
    }
}
