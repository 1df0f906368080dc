package readers;

/**
 * The encoder of Opus in Ogg.
 */
public final class OggReader implements AudioReader {
}
