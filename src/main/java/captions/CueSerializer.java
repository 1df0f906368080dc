package captions;

import java.util.List;

/**
 * Serializes cues; how is not in the first commit.
 */
public final class CueSerializer {
    private CueSerializer() {
    }

    public static byte[] serialize(List<Object> cues, long durationUs) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
