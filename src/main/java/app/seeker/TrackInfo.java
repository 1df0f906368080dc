/*
 * All fields are plain and mutable; MatchChecker compares headers with every field except
 * minFrameSize.
 */
package app.seeker;

/**
 * A stream's frame size floor and sample count, and the STREAMINFO values its frame headers are checked against.
 */
public class TrackInfo {
    public int minFrameSize;
    public long totalSamples;
    public int maxBlockSize;
    public int sampleRate;
    public int channels;
    public int bitsPerSample;
}
