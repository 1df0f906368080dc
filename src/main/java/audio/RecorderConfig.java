package audio;

/**
 * A recording's configuration: the output file, the format (encoder) name, and the sample rate and channel count
 * that Dart asks for.
 */
public final class RecorderConfig {
    public final String outputFile;
    public final String format;
    public final int sampleRate;
    public final int numChannels;

    public RecorderConfig(String outputFile, String format, int sampleRate, int numChannels) {
        this.outputFile = outputFile;
        this.format = format;
        this.sampleRate = sampleRate;
        this.numChannels = numChannels;
    }
}
