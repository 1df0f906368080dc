package audio;

/**
 * A recording's configuration: the output file and the format (encoder) name.
 */
public final class RecorderConfig {
    public final String outputFile;
    public final String format;

    public RecorderConfig(String outputFile, String format) {
        this.outputFile = outputFile;
        this.format = format;
    }
}
