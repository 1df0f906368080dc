/*
 * Holds one shared TrackExtractor created when the class loads; the private constructor prevents
 * instances.
 */
package app.media.extractor;

/**
 * The default extractor of a buffer configuration.
 */
public final class Defaults2 {
    public static final TrackExtractor DEFAULT_SOURCE = new TrackExtractor();

    private Defaults2() {
    }
}
