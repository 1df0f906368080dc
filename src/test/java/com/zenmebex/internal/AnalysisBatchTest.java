/*
 * Checks that AnalysisBatch turns each frame's typed feature values into plain Java values and
 * keeps at most ten frames, and that reset$app empties it. A single test drives everything: twelve
 * adds of the same feature map, then a look at the first frame, then a reset and one more add.
 */
package com.zenmebex.internal;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The batch of per-frame features: plain values out of the model's outputs, at most ten frames. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisBatchTest {

    @Test
    public void keepsTenFramesOfPlainValues() {
        AnalysisBatch batch = new AnalysisBatch();
        Map<String, OzLocalizationCodeCompanion> features = new HashMap<>();
        features.put("score", new OzLocalizationCodeCompanion.AnalysisRequest(0.5f));
        features.put("count", new OzLocalizationCodeCompanion.IntValue(3));
        features.put("box", new OzLocalizationCodeCompanion.IntTuple(1, 2, 3, 4));
        features.put("ranges", new OzLocalizationCodeCompanion.IntArrays(
                Collections.singletonList(new int[]{5, 6})));
        // Twelve adds against the cap of ten; which frames are dropped isn't checked, because
        // every frame is equal.
        for (int i = 0; i < 12; i++) {
            batch.addFrame$app(features);
        }

        assertEquals(10, batch.getFrames$app().size());
        Map<String, Object> frame = batch.getFrames$app().get(0);
        assertEquals(0.5f, frame.get("score"));
        assertEquals(3, frame.get("count"));
        // IntTuple becomes a list of boxed Integers and IntArrays becomes a list of such lists, so
        // the expected values are built with Arrays.asList rather than arrays.
        assertEquals(Arrays.asList(1, 2, 3, 4), frame.get("box"));
        assertEquals(Collections.singletonList(Arrays.asList(5, 6)), (List<?>) frame.get("ranges"));

        batch.reset$app();
        batch.addFrame$app(features);
        // After a reset the count starts from zero, so one add gives one frame.
        assertEquals(1, batch.getFrames$app().size());
    }
}
