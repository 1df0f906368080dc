/*
 * Checks the maps model classes by their results alone: a bounds builder spanning points on both
 * sides of the 180th meridian, and parcel round trips through the CREATOR fields. Each parcel is
 * written, rewound to position 0 before reading, and recycled once read.
 */
package o3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PatternItem;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The maps model copies: the bounds builder and the parcel round trips of their creators. */
@RunWith(RobolectricTestRunner.class)
public class MapModelTest {
    @Test
    public void boundsWidenOnTheShorterSideAcrossTheAntimeridian() {
        p_2 builder = new p_2();
        assertThrows(IllegalStateException.class, builder::a);
        builder.b(new LatLng(10, 170));
        builder.b(new LatLng(-5, -175));
        builder.b(new LatLng(20, 175));
        LatLngBounds bounds = builder.a();
        // Worked example: latitudes 10, -5 and 20 give -5 to 20. Longitudes 170, -175 and 175 fit
        // either in the 15-degree span from 170 east across 180 to -175, or in the 350-degree span
        // from -175 to 175. The expected bounds take the 15-degree one.
        assertEquals(new LatLngBounds(new LatLng(-5, 170), new LatLng(20, -175)), bounds);
    }

    @Test
    public void capsAndCircleOptionsComeBackFromTheirParcels() {
        Parcel parcel = Parcel.obtain();
        new g_2(2, null, null).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(new g_2(2, null, null), g_2.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        assertEquals(A_2.class, new g_2(2, null, null).m().getClass());
        // A custom cap needs an image and a positive size.
        assertThrows(IllegalArgumentException.class, () -> new g_2(3, null, 1f));

        i_2 circle = new i_2();
        circle.a = new LatLng(1.5, 2.5);
        circle.b = 30;
        circle.d = 0xff00ff00;
        circle.T = new ArrayList<>(Collections.singletonList(new PatternItem(1, null)));
        parcel = Parcel.obtain();
        circle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        i_2 read = i_2.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(circle.a, read.a);
        // A delta of 0 makes the floating-point comparisons exact.
        assertEquals(30, read.b, 0);
        assertEquals(0xff00ff00, read.d);
        assertEquals(10f, read.c, 0);
        assertEquals(circle.T, read.T);
    }
}
