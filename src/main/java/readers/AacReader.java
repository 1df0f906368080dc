package readers;

/**
 * The encoder of raw AAC (ADTS).
 */
public final class AacReader implements AudioReader {
}
