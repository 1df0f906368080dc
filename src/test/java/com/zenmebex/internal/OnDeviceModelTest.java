package com.zenmebex.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The on-device liveness score: without a loadable model it answers its fallback score and logs why. */
@RunWith(RobolectricTestRunner.class)
public class OnDeviceModelTest {

    @Test
    public void aModelThatCannotBeLoadedGivesTheFallbackScore() {
        StatusListener listener = new StatusListener();
        createStartIntent model = new createStartIntent(listener);

        Float score = model.getAnalyses(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

        assertEquals(1.0f, score, 0f);
        assertFalse(listener.getLogText().isEmpty());
    }
}
