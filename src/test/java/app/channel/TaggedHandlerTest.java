/*
 * Compares TaggedHandler over a LumaBinarizer with ZXing's binarizers on generated luminance
 * frames, using a larger and a smaller size. A uniform frame must have no black point. A kind-9
 * TaggedHandler must complete a FutureCompleter with the value passed through its mapper.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.bits.LumaBinarizer;
import app.concurrent.FutureCompleter;
import app.futures.ValueMapper;

import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The barcode binarizer (kind 17) against the library's own, on a synthetic frame; a mapped future's result (kind 9). */
@RunWith(RobolectricTestRunner.class)
public class TaggedHandlerTest {
    /**
     * Vertical bars five pixels wide alternate between 40 and 210, and each row adds y/2. For
     * example, x=7, y=10 gives 210 + 5 = 215. At most 210 + 23 = 233 for 48 rows, so the clamp to
     * 255 is not reached at these sizes.
     */
    private static PlanarYUVLuminanceSource frame(int width, int height) {
        byte[] pixels = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Dark and light bars with a gradient, so block thresholds differ across the frame.
                int bar = ((x / 5) % 2 == 0) ? 40 : 210;
                pixels[y * width + x] = (byte) Math.min(255, bar + y / 2);
            }
        }
        return new PlanarYUVLuminanceSource(pixels, width, height, 0, 0, width, height, false);
    }

    @Test
    public void binarizesAsTheLibraryDoes() throws Exception {
        // The 64x48 frame must give exactly HybridBinarizer's matrix, and the 30x20 frame exactly
        // GlobalHistogramBinarizer's.
        PlanarYUVLuminanceSource large = frame(64, 48);
        assertEquals(new HybridBinarizer(large).getBlackMatrix(),
                new TaggedHandler(new LumaBinarizer(large)).getMatrix());

        PlanarYUVLuminanceSource small = frame(30, 20);
        assertEquals(new GlobalHistogramBinarizer(small).getBlackMatrix(),
                new TaggedHandler(new LumaBinarizer(small)).getMatrix());
        // The 4-bit array passed in is shorter than the 30-pixel row, so matching the library's
        // row means a full-width row comes back; rows are compared by their string form.
        BitArray expectedRow = new GlobalHistogramBinarizer(small).getBlackRow(7, null);
        assertEquals(expectedRow.toString(),
                new TaggedHandler(new LumaBinarizer(small)).thresholdRow(7, new BitArray(4)).toString());
    }

    @Test
    public void aFlatFrameHasNoBlackPoint() {
        // An all-zero plane fills a single histogram bucket, so there are no two peaks to set a
        // threshold between.
        byte[] flat = new byte[30 * 20];
        TaggedHandler handler = new TaggedHandler(new LumaBinarizer(
                new PlanarYUVLuminanceSource(flat, 30, 20, 0, 0, 30, 20, false)));
        // Kotlin declares no checked exception, so the library's NotFoundException is caught as such.
        assertThrows(NotFoundException.class, handler::getMatrix);
        // toString turns the missing result into the fixed string.
        assertEquals("}y", handler.toString());
    }

    @Test
    public void aMappedFutureCompletesWithTheMappedValue() {
        List<Object> results = new ArrayList<>();
        // Records whatever the completer receives, value or error, in call order.
        FutureCompleter completer = new FutureCompleter() {
            @Override
            public boolean set(Object value) {
                return results.add(value);
            }

            @Override
            public boolean setException(Throwable error) {
                return results.add(error);
            }
        };
        // onSuccess(3) passes 3 through the mapper and sets "size 3" as the single result.
        new TaggedHandler(9, completer, (ValueMapper) value -> "size " + value).onSuccess(3);
        assertEquals(List.of("size 3"), results);
    }
}
