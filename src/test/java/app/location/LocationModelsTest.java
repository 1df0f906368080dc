package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationModelsTest {
    // J-gms-14: a daily time window goes through its creator unchanged.
    @Test
    public void timeWindowSurvivesAParcel() {
        TimeWindow window = new TimeWindow(8, 30, 17, 45);
        Parcel parcel = Parcel.obtain();
        window.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(window, TimeWindow.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    @Test
    public void timeWindowRejectsOutOfRangeAndEmptyWindows() {
        assertThrows(IllegalArgumentException.class, () -> new TimeWindow(24, 0, 1, 0));
        assertThrows(IllegalArgumentException.class, () -> new TimeWindow(1, 60, 2, 0));
        assertThrows(IllegalArgumentException.class, () -> new TimeWindow(0, 0, 0, 0));
    }
}
