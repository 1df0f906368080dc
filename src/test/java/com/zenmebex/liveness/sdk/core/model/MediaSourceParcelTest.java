/*
 * Writes SessionInfo, SessionModel, LivenessRecord and a MediaKind constant to an Android Parcel
 * and reads them back through each CREATOR. The copies are compared with equals or field by field.
 * The shared frames() list holds an Integer, a Double and a null, so the maps must come back with
 * their value types intact to compare equal. The second test shows that equals depends on the tags
 * and items lists too.
 */
package com.zenmebex.liveness.sdk.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MediaSourceParcelTest {

    /**
     * The parcel is written, rewound to position 0, then read; without setDataPosition(0), the
     * creator would start reading at the end of what was written. The finally block recycles the
     * parcel whether reading succeeds or throws.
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
     * A LinkedHashMap is used because Map.of cannot hold the null value. Each call builds a new
     * but equal list, so comparisons are by value.
     */
    private static List<Map<String, Object>> frames() {
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("index", 3);
        frame.put("score", 0.75);
        frame.put("note", null);
        return Collections.singletonList(frame);
    }

    @Test
    public void capturedMediaTravelsThroughParcelsWhole() {
        Map<String, String> meta = Collections.singletonMap("device", "pixel");
        // One null among the constructor arguments checks that an empty slot round-trips. 1234L
        // checks a long value.
        SessionInfo video = new SessionInfo(MediaStatus.EXTENDED_VIDEO, "/media/v.mp4", Arrays.asList("a", "b"),
                "title", null, 1234L, meta, "token", frames());
        SessionInfo videoBack = roundTrip(video, SessionInfo.CREATOR);
        // Equal copies must also have equal hash codes, which is checked next.
        assertEquals(video, videoBack);
        assertEquals(video.hashCode(), videoBack.hashCode());
        // getFile is built from the path string, giving the same File.
        assertEquals(new File("/media/v.mp4"), videoBack.getFile());

        SessionModel photo = new SessionModel(null, "/media/p.jpg", Collections.singletonList("t"), meta, frames());
        SessionModel photoBack = roundTrip(photo, SessionModel.CREATOR);
        assertEquals(photo, photoBack);
        // A null status is written and read back as null.
        assertNull(photoBack.getStatus());
        assertEquals(new File("/media/p.jpg"), photoBack.getFile());

        LivenessRecord record = new LivenessRecord(MediaStatus.PREVIEW_PHOTO, null, "tag", "label", "/media/r.mp4",
                Collections.singletonList("x"), "sum", "video/mp4", null, meta, frames());
        LivenessRecord recordBack = roundTrip(record, LivenessRecord.CREATOR);
        assertEquals(MediaStatus.PREVIEW_PHOTO, recordBack.getStatus());
        // The five strings come back in order through their getters, and getName3 returns the path
        // that was passed.
        assertEquals(Arrays.asList("tag", "label", "/media/r.mp4", "sum", "video/mp4"), Arrays.asList(
                recordBack.getTag(), recordBack.getLabel(), recordBack.getName3(), recordBack.getChecksum(),
                recordBack.getMimeType()));
        // The null passed for the duration slot stays null after the round trip.
        assertNull(recordBack.getDuration());
        assertEquals(meta, recordBack.getStore());
        assertEquals(frames(), recordBack.getItems());
        // no file in use yet: the recorded one stands for it
        assertEquals(new File("/media/r.mp4"), recordBack.getFile());

        // A MediaKind constant read back from a parcel equals the constant itself.
        assertEquals(MediaKind.getMediaSet, roundTrip(MediaKind.getMediaSet, MediaKind.CREATOR));
    }

    @Test
    public void equalityLooksAtEveryField() {
        SessionModel photo = new SessionModel(MediaStatus.PREVIEW_PHOTO, "/p.jpg", Collections.emptyList(),
                Collections.emptyMap(), Collections.emptyList());
        SessionModel otherItems = new SessionModel(MediaStatus.PREVIEW_PHOTO, "/p.jpg", Collections.emptyList(),
                Collections.emptyMap(), frames());
        SessionModel otherTags = new SessionModel(MediaStatus.PREVIEW_PHOTO, "/p.jpg", Collections.singletonList("t"),
                Collections.emptyMap(), Collections.emptyList());
        // Each variant differs from photo in one list only, so either list alone is enough to make
        // them unequal.
        assertFalse(photo.equals(otherItems));
        assertFalse(photo.equals(otherTags));
        assertEquals(photo, new SessionModel(MediaStatus.PREVIEW_PHOTO, "/p.jpg", Collections.emptyList(),
                Collections.emptyMap(), Collections.emptyList()));
    }
}
