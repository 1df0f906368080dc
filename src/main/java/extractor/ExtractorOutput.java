/*
 * Receives the seek map an extractor builds; it is typed as Object so any kind of map fits.
 */
package extractor;

/**
 * Takes an extractor's tracks and its seek map.
 */
public interface ExtractorOutput {
    void seekMap(Object seekMap);
}
