/*
 * Builds YuvFrame objects from a hand-made YUV_420_888 image and checks that the copied luma bytes
 * cover only the image's crop rectangle. TestImage supplies planes with known byte values, and
 * croppedFrame sets a 4x2 crop on an 8x4 image before passing it to the YuvFrame constructor with
 * a SessionConfig made without its constructor. One test then copies a second image with
 * copyImage; the other checks the data right after construction under two logging settings.
 */
package com.zenmebex.internal;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;

import com.zenmebex.liveness.sdk.customization.ABFlags;
import com.zenmebex.liveness.sdk.customization.SessionConfig;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YuvFrameTest {
    /** A YUV_420_888 image whose planes all have the image's width as row stride, luma bytes 0, 1, 2, ... */
    private static final class TestImage extends Image {
        private final int width;
        private final int height;
        private final Plane[] planes;

        TestImage(int width, int height) {
            this.width = width;
            this.height = height;
            // Base-class Image methods such as setCropRect refuse an image whose mIsImageValid is
            // false, so it is set before any of them are called.
            mIsImageValid = true;
            // For 8x4 this gives a 32-byte luma plane with pixel stride 1, holding 0 to 31, and
            // two 16-byte chroma planes with pixel stride 2, starting at 100 and 101 so their
            // bytes differ from the luma.
            planes = new Plane[] {plane(width * height, 1, 0), plane(width * height / 2, 2, 100), plane(width * height / 2, 2, 101)};
        }

        private Plane plane(int size, int pixelStride, int first) {
            ByteBuffer buffer = ByteBuffer.allocateDirect(size);
            // Absolute put leaves the buffer position at 0, so readers see the whole plane from
            // its start; the byte cast wraps values above 127.
            for (int i = 0; i < size; i++) buffer.put(i, (byte) (first + i));
            return new Plane() {
                // Every plane reports the image width as row stride; with pixel stride 2 a chroma
                // row of 8 bytes holds 4 samples.
                @Override public int getRowStride() { return width; }
                @Override public int getPixelStride() { return pixelStride; }
                @Override public ByteBuffer getBuffer() { return buffer; }
            };
        }

        @Override public int getFormat() { return ImageFormat.YUV_420_888; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public long getTimestamp() { return 0; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public Plane[] getPlanes() { return planes; }
        @Override public void close() { }
    }

    private static <T> T withoutConstructor(Class<T> type) throws Exception {
        // allocateInstance on sun.misc.Unsafe, reached by reflection, creates an object without
        // running any constructor, so all its fields start as null, zero or false.
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        return type.cast(unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type));
    }

    /** A frame of the 4x2 crop at the corner of an 8x4 image, in a session with the given flags. */
    private static YuvFrame croppedFrame(ABFlags flags) throws Exception {
        TestImage image = new TestImage(8, 4);
        // Rect takes left, top, right, bottom: columns 0 to 3 of rows 0 and 1.
        image.setCropRect(new Rect(0, 0, 4, 2));
        // The config's constructor reads hidden device lists, so it is made without it.
        SessionConfig config = withoutConstructor(SessionConfig.class);
        // Only flags is set; every other field of the config stays at its default value.
        config.flags = flags;
        return new YuvFrame(image, config, new YuvFrame.ByteHolder());
    }

    @Test
    public void croppedFrameCopiesOnlyItsCrop() throws Exception {
        YuvFrame frame = croppedFrame(new ABFlags());

        // The new 8x4 image has no crop set, yet the check below expects the result to follow the
        // 4x2 crop of the frame's first image.
        frame.copyImage(new TestImage(8, 4));

        // The 4x2 crop of the luma rows, 0-3 and 8-11.
        assertArrayEquals(new byte[] {0, 1, 2, 3, 8, 9, 10, 11}, Arrays.copyOf(frame.getData(), 8));
    }

    @Test
    public void verboseSessionsCopyOnlyTheCropToo() throws Exception {
        // Logging is on in both passes, with the second LoggingSettings argument false and then
        // true.
        for (boolean tracking : new boolean[] {false, true}) {
            // Only the logging settings are given; the other nine ABFlags arguments are null.
            YuvFrame frame = croppedFrame(new ABFlags(null, new ABFlags.LoggingSettings(true, tracking),
                    null, null, null, null, null, null, null, null));

            // Here the data is checked straight after construction, without a copyImage call.
            assertArrayEquals(new byte[] {0, 1, 2, 3, 8, 9, 10, 11}, Arrays.copyOf(frame.getData(), 8));
        }
    }
}
