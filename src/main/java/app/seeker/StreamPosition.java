/*
 * Serves as an out-parameter: MatchChecker.matches writes sampleNumber here only when a header
 * passes every check.
 */
package app.seeker;

/**
 * The sample number of the last frame header read.
 */
public class StreamPosition {
    public long sampleNumber;
}
