/*
 * Robolectric tests of the location model classes: each parcel test writes a model, rewinds the
 * Parcel, reads it back through the class's CREATOR and compares with equals, while the other
 * tests check that constructors and the request builder throw IllegalArgumentException on values
 * they refuse. Every Parcel is obtained and recycled within its own test.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;
import android.os.WorkSource;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationModelsTest {
    // A daily time window goes through its creator unchanged.
    @Test
    public void timeWindowSurvivesAParcel() {
        // Hours 8 and 17 with minutes 30 and 45, so every field is in range and the end comes
        // after the start.
        TimeWindow window = new TimeWindow(8, 30, 17, 45);
        Parcel parcel = Parcel.obtain();
        window.writeToParcel(parcel, 0);
        // Writing leaves the data position at the end of what was written, so without rewinding to
        // 0 the creator would read from past the data.
        parcel.setDataPosition(0);
        assertEquals(window, TimeWindow.CREATOR.createFromParcel(parcel));
        // Recycling returns the Parcel to the pool, so it is done last, after the read copy
        // exists.
        parcel.recycle();
    }

    // An orientation sample comes back through its creator, and equal samples hash alike.
    @Test
    public void orientationSurvivesAParcelAndHashesByItsValues() {
        // The read copy carries a freshly read float array, so the equality below holds only if
        // equals and hashCode use the array's contents.
        DeviceOrientation sample = new DeviceOrientation(new float[] {1f, 2f, 3f, 4f}, 90f, 45f, 1000L, (byte) 0, 0f, 10f);
        Parcel parcel = Parcel.obtain();
        sample.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        DeviceOrientation read = DeviceOrientation.CREATOR.createFromParcel(parcel);
        // The Parcel can be recycled before the assertions because read is already a separate
        // object.
        parcel.recycle();
        assertEquals(sample, read);
        assertEquals(sample.hashCode(), read.hashCode());
    }

    @Test
    public void timeWindowRejectsOutOfRangeAndEmptyWindows() {
        // Hour 24 is out of range even though the end time 1:00 is valid.
        assertThrows(IllegalArgumentException.class, () -> new TimeWindow(24, 0, 1, 0));
        // Minute 60 is out of range.
        assertThrows(IllegalArgumentException.class, () -> new TimeWindow(1, 60, 2, 0));
        // Start and end are equal, so the window is empty.
        assertThrows(IllegalArgumentException.class, () -> new TimeWindow(0, 0, 0, 0));
    }

    // The builder caps a set minimum interval at the interval, except at priority 105.
    @Test
    public void builtRequestCapsTheMinimumIntervalExceptForPassivePriority() {
        LocationRequestBuilder builder = new LocationRequestBuilder(100, 5000L);
        builder.setMinUpdateIntervalMillis(8000L);
        // 8000 is above the 5000 interval, so the built request reports 5000.
        assertEquals(5000L, builder.toLocationRequest().getMinUpdateIntervalMillis());
        LocationRequestBuilder passive = new LocationRequestBuilder(105, 5000L);
        passive.setMinUpdateIntervalMillis(8000L);
        // At priority 105 the same 8000 is kept as set.
        assertEquals(8000L, passive.toLocationRequest().getMinUpdateIntervalMillis());
        // 99 is not an accepted priority, so the constructor throws before any setter runs.
        assertThrows(IllegalArgumentException.class, () -> new LocationRequestBuilder(99, 5000L));
        // The lambda reuses the builder after toLocationRequest, so building does not stop later
        // setter checks.
        assertThrows(IllegalArgumentException.class, () -> builder.setGranularity(3));
    }

    // The current-location and transition requests come back through the creators they name.
    @Test
    public void requestParcelsComeBackThroughTheirCreators() {
        // For the round trip to compare equal, the empty WorkSource and the null last argument
        // must come back as they went out.
        LocationRequestData request = new LocationRequestData(60000L, 1, 100, 30000L, false, 0, new WorkSource(), null);
        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(request, LocationRequestData.CREATOR.createFromParcel(parcel));
        parcel.recycle();

        // Two pairs that differ in their first value, so they count as distinct transitions.
        PairCollection transitions = new PairCollection(new ArrayList(Arrays.asList(new IntPair(3, 0), new IntPair(7, 1))), "tag", null, "label");
        parcel = Parcel.obtain();
        transitions.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(transitions, PairCollection.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    @Test
    public void transitionRequestRefusesEmptyAndDuplicateTransitions() {
        // An empty list holds no transitions at all.
        assertThrows(IllegalArgumentException.class, () -> new PairCollection(new ArrayList(), null, null, null));
        // The same pair twice is a duplicate.
        assertThrows(IllegalArgumentException.class, () -> new PairCollection(new ArrayList(Arrays.asList(new IntPair(3, 0), new IntPair(3, 0))), null, null, null));
    }
}
