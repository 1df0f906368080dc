package readers;

/**
 * The encoder of raw 16-bit PCM.
 */
public final class PcmReader implements AudioReader {
}
