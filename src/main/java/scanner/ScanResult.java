/*
 * Pairs a ZXing Result with its camera frame: Image holds the raw bytes with width and height, and
 * Frame adds int format and rotation values.
 */
package scanner;

import com.google.zxing.Result;

/**
 * A decoded barcode and the camera frame it was read from.
 */
public class ScanResult {
    public static class Image {
        public byte[] data;
        public int width;
        public int height;
    }

    public static class Frame {
        public Image image;
        public int format;
        public int rotation;
    }

    public Result result;
    public Frame frame;
}
