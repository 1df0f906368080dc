/*
 * Holds a read timeout in milliseconds and an Encoder whose config is untyped.
 */
package transport;

/**
 * Uploads event batches: the read timeout and the batch encoder.
 */
public class HttpUploader {
    public static class Encoder {
        public Object config;
    }

    public int readTimeoutMs;
    public Encoder encoder;
}
