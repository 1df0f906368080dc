/*
 * Calls TokenException.checkEnvironment with a null Context and reads its four result slots. The
 * expected token is recomputed with a local copy of the xorshift step.
 */
package com.zenmebex.liveness.sdk.exceptions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentCheckTest {

    /**
     * A shift-XOR sequence of 13 left, 17 unsigned right and 5 left. Java's precedence makes mixed
     * ^ mixed << 13 mean mixed ^ (mixed << 13).
     */
    private static int xorshift(int mixed) {
        int shifted = mixed ^ mixed << 13;
        int folded = shifted ^ shifted >>> 17;
        return folded ^ folded << 5;
    }

    @Test
    public void withoutAContextTheValueStaysAndTheTokenIsTheMixedConstant() {
        // With no Context, slots 0 and 1 both echo the value 5 in one-element int arrays, and slot
        // 2 stays null.
        Object[] result = TokenException.checkEnvironment(null, 5, 0, 0);
        assertArrayEquals(new int[]{5}, (int[]) result[0]);
        assertArrayEquals(new int[]{5}, (int[]) result[1]);
        assertNull(result[2]);
        // the mixed boolean-arithmetic terms reduce to one constant whatever the value
        assertArrayEquals(new int[]{xorshift(0x7954f2b6)}, (int[]) result[3]);
        assertArrayEquals((int[]) result[3], (int[]) TokenException.checkEnvironment(null, -77, 0, 0)[3]);
    }
}
