package readers;

/**
 * The encoder of FLAC.
 */
public final class FlacReader implements AudioReader {
}
