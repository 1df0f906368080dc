/*
 * Mutable settings holder with public fields: an item list, a capacity of 20, an extractor, a
 * ratio of 0.7 and an offset of 0.
 */
package app.media.extractor;

import java.util.List;

public final class BufferConfig {
    public List items;
    public int capacity = BufferConfig.traversalValue;
    public TrackExtractor extractor = Defaults2.DEFAULT_SOURCE;
    public double ratio = 0.7;
    public double offset = 0.0;
    private static final int traversalValue = 20;
}
