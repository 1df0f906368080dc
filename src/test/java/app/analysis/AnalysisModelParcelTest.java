/*
 * Checks how an on-device AnalysisResult grades each media item from a score map, and that
 * AnalysisReport, AnalysisResult and LabelledValue come back equal after writing to and reading
 * from a Parcel. The round-trip checks use assertEquals on a newly created object, so these types
 * must compare by value.
 */
package app.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmebex.liveness.sdk.core.model.MediaStatus;
import com.zenmebex.liveness.sdk.core.model.SessionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class AnalysisModelParcelTest {

    /**
     * Writes the source, rewinds to position 0 so the creator reads from the start, and recycles
     * the parcel even if reading throws.
     */
    private static <T> T roundTrip(Parcelable source, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            source.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Builds a video media item in which only the path varies; every other argument is a fixed
     * empty collection or null.
     */
    private static SessionInfo video(String path) {
        return new SessionInfo(MediaStatus.EXTENDED_VIDEO, path, Collections.singletonList("tag"), null, null, null,
                Collections.emptyMap(), null, Collections.emptyList());
    }

    @Test
    public void onDeviceResultGradesEachMediaAndTravelsInAReport() {
        SessionInfo first = video("/m/1.mp4");
        SessionInfo second = video("/m/2.mp4");
        ProviderRequest analysis = new ProviderRequest(Category.BIOMETRY, CameraFacing.ON_DEVICE,
                Arrays.asList(first, second), Collections.singletonMap("threshold", 0.5), ItemSource.FALLBACK);
        LinkedHashMap<com.zenmebex.liveness.sdk.core.model.MediaSource, Pair<Boolean, Float>> scores = new LinkedHashMap<>();
        // Only the second item gets a score, a failing pair with 0.2, so the two items take
        // different paths through the grading.
        scores.put(second, new Pair<>(false, 0.2f));

        AnalysisResult result = new AnalysisResult(true, analysis, 0.9f, scores);
        assertEquals(Resolution.SUCCESS, result.getResolution());
        assertEquals(Category.BIOMETRY, result.getType());
        assertEquals(CameraFacing.ON_DEVICE, result.getMode());
        List<MediaAnalysis> media = result.getResultMedia();
        // media without a score of its own takes the overall result
        assertEquals(Resolution.SUCCESS, media.get(0).getResolution());
        assertNull(media.get(0).getConfidenceScore());
        assertEquals(first, media.get(0).getSourceMedia().getSource());
        // The scored item is graded from its own pair: false gives FAILURE although the overall
        // result succeeded, and 0.2 becomes its confidence score.
        assertEquals(Resolution.FAILURE, media.get(1).getResolution());
        assertEquals(0.2f, media.get(1).getConfidenceScore(), 0f);
        assertEquals(Collections.singletonMap("threshold", 0.5), result.getParams());

        AnalysisReport report = new AnalysisReport("folder-1", Resolution.SUCCESS, Collections.singletonList(result));
        assertEquals(report, roundTrip(report, AnalysisReport.CREATOR));
    }

    @Test
    public void resultWithAnErrorTravelsWhole() {
        // Uses the full constructor, with the resolution given directly, an error value and a
        // trailing string, so these fields must also come back from the parcel.
        AnalysisResult failed = new AnalysisResult(Resolution.FAILURE, Category.BIOMETRY, CameraFacing.SERVER_BASED,
                Collections.emptyList(), null, null, "analysis-7", null, new LabelledValue(42, "no face"), "{}");
        AnalysisResult back = roundTrip(failed, AnalysisResult.CREATOR);
        assertEquals(failed, back);
        assertEquals(new LabelledValue(42, "no face"), back.getError());
        // An empty LabelledValue reads back with both parts null, so absent parts stay null rather
        // than turning into defaults.
        assertEquals(new LabelledValue(null, null), roundTrip(new LabelledValue(), LabelledValue.CREATOR));
    }
}
