/*
 * Implementations turn a target time in microseconds into a SeekResult, and may read the input to
 * do so.
 */
package app.seeker;

/**
 * Finds where to seek to for a time.
 */
public interface SeekMap {
    SeekResult seekTo(ExtractorInput input, long timeUs);
}
