package codec;

import android.util.Pair;
import mediatypes.TrackFormat;

/**
 * A format's alternative MIME type and its profile and level; how they are read is not in the first commit.
 */
public final class CodecSupport {
    private CodecSupport() {
    }

    public static String alternativeMimeType(TrackFormat format) {
        throw new UnsupportedOperationException("not in the first commit");
    }

    public static Pair<Integer, Integer> profileAndLevel(TrackFormat format) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
