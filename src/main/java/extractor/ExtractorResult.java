package extractor;

/**
 * An extractor found for a media stream.
 */
public class ExtractorResult {
}
