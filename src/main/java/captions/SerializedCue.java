package captions;

/**
 * Serialized cues and their start time.
 */
public final class SerializedCue {
    public final long startTimeUs;
    public final byte[] data;

    public SerializedCue(long startTimeUs, byte[] data) {
        this.startTimeUs = startTimeUs;
        this.data = data;
    }
}
