/*
 * Immutable seek map holding only a duration in microseconds.
 */
package extractor;

/**
 * The seek map of a stream that can't be sought: its duration only.
 */
public final class UnseekableMap {
    public final long durationUs;

    public UnseekableMap(long durationUs) {
        this.durationUs = durationUs;
    }
}
