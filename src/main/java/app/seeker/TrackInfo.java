package app.seeker;

/**
 * A stream's frame size floor and sample count.
 */
public class TrackInfo {
    public int minFrameSize;
    public long totalSamples;
}
