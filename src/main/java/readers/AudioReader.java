package readers;

/**
 * Encodes recorded audio into one output format.
 */
public interface AudioReader {
}
