/*
 * Checks the byte-level frame helpers on tiny hand-filled buffers whose expected output can be
 * worked out by hand.
 */
package com.zenmebex.internal;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

/** The frame helpers the recorder hands camera planes to (through the native library's stand-in). */
@RunWith(RobolectricTestRunner.class)
public class NativeImageUtilsTest {

    @Test
    public void sampleNv12HalvesAFrame() {
        // 4x4 luma 0..15, then 2 rows of interleaved UV pairs
        byte[] src = new byte[24];
        for (int i = 0; i < 16; i++) src[i] = (byte) i;
        for (int i = 16; i < 24; i++) src[i] = (byte) (100 + i);
        byte[] dst = new byte[6];
        // With last argument 1 on a 4x4 frame, every other pixel of every other row is kept: luma
        // 0 and 2 from row 0, 8 and 10 from row 2. Then comes the first UV pair, src[16] = 116 and
        // src[17] = 117.
        NativeImageUtils.sampleNv12(src, dst, 4, 4, 1);
        assertArrayEquals(new byte[]{0, 2, 8, 10, (byte) 116, (byte) 117}, dst);
    }

    @Test
    public void swapPairsTurnsVuIntoUv() {
        ByteBuffer buffer = ByteBuffer.allocateDirect(4);
        buffer.put(new byte[]{1, 2, 3, 4}).position(0);
        byte[] dst = new byte[6];
        // The bytes of each pair are swapped, 1,2 becoming 2,1 and 3,4 becoming 4,3. They are
        // written from index 2, so the first two bytes of dst stay zero.
        NativeImageUtils.swapPairsInto(buffer, dst, 2, 2);
        assertArrayEquals(new byte[]{0, 0, 2, 1, 4, 3}, dst);
    }
}
