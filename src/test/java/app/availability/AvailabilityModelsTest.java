/*
 * Checks that ExpiringToken's three-argument form equals, and hashes like, the two-argument form
 * holding the same label and value, differs when either label or value differs, and survives a
 * Parcel round trip with both kept.
 */
package app.availability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AvailabilityModelsTest {
    // A feature is compared by name and resolved version, and is parcelled resolved.
    @Test
    public void featureComparesAndParcelsItsResolvedVersion() {
        ExpiringToken byLevel = new ExpiringToken(-1L, "auth", 5);
        assertEquals(new ExpiringToken("auth", 5L), byLevel);
        assertEquals(new ExpiringToken("auth", 5L).hashCode(), byLevel.hashCode());
        assertNotEquals(new ExpiringToken("auth", 6L), byLevel);
        assertNotEquals(new ExpiringToken("other", 5L), byLevel);

        Parcel parcel = Parcel.obtain();
        byLevel.writeToParcel(parcel, 0);
        // Rewinds to the start so CREATOR reads back exactly what writeToParcel wrote.
        parcel.setDataPosition(0);
        ExpiringToken back = ExpiringToken.CREATOR.createFromParcel(parcel);
        assertEquals("auth", back.label);
        assertEquals(5L, back.value);
        parcel.recycle();
    }
}
