package extractor;

/**
 * Provides the extractors for a media stream.
 */
public interface ExtractorProvider {
}
