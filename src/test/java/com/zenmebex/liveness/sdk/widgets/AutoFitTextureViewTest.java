/*
 * Measures an AutoFitTextureView after setting a ratio, in an exact 300 by 300 space, and returns
 * the measured size as "WxH" for comparison.
 */
package com.zenmebex.liveness.sdk.widgets;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The camera preview keeps the aspect ratio of the preview size within the space it is given. */
@RunWith(RobolectricTestRunner.class)
public class AutoFitTextureViewTest {

    private static String measure(int width, int height) {
        AutoFitTextureView view = new AutoFitTextureView(RuntimeEnvironment.getApplication(), null);
        view.setAspectRatio(width, height);
        // Both specs are EXACTLY 300, so any size other than 300x300 comes from the view's own
        // ratio handling.
        int square = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        view.measure(square, square);
        return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
    }

    @Test
    public void thePreviewFitsItsRatioIntoTheSpace() {
        // For 3:4 the height takes all 300 and the width is 300*3/4 = 225. For 4:3 the same
        // numbers swap, so the longer side of the ratio fills the square.
        assertEquals("225x300", measure(3, 4));
        assertEquals("300x225", measure(4, 3));
    }
}
