/*
 * Builds the two on-device model wrappers with a fresh StatusListener and feeds them blank
 * bitmaps, so the assertions see only what happens when no model can be run.
 */
package com.zenmebex.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The on-device models: without a loadable model the liveness score is its fallback (and the failure is logged);
 * the classifier brings the image to the model's input size and, with its outputs unknown, finds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class OnDeviceModelTest {

    @Test
    public void aModelThatCannotBeLoadedGivesTheFallbackScore() {
        StatusListener listener = new StatusListener();
        createStartIntent model = new createStartIntent(listener);

        // The bitmap's content plays no part in the outcome: the score returned is the fallback
        // 1.0, and the failure text lands in the listener's log.
        Float score = model.getAnalyses(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

        assertEquals(1.0f, score, 0f);
        assertFalse(listener.getLogText().isEmpty());
    }

    @Test
    public void theClassifierResizesTheImageAndFindsNothingWithoutItsModel() {
        StatusListener listener = new StatusListener();
        getErrorFromIntent classifier = new getErrorFromIntent(RuntimeEnvironment.getApplication(), listener);

        // A 300x400 bitmap, which the classifier must scale to its input size, still yields an
        // empty list.
        assertTrue(classifier.classify(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)).isEmpty());
    }
}
