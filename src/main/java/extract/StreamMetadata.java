/*
 * Mutable holder of two long stream counters, both zero until set.
 */
package extract;

/**
 * A stream's sample rate and sample count.
 */
public class StreamMetadata {
    public long sampleRate;
    public long totalSamples;
}
