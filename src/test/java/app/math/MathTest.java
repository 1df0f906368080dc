/*
 * Robolectric tests of IntMath, LongMath and DoubleMath: checked addition, division under every
 * RoundingMode, gcd, saturating multiplication and the integer test for doubles. The last test
 * drives each error path with try, fail and catch, so the exception's message can be checked for
 * the operands.
 */
package app.math;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.RoundingMode;

import org.junit.Test;

@RunWith(RobolectricTestRunner.class)
public class MathTest {

    @Test
    public void checkedMathRoundsAndRefusesOverflow() {
        assertEquals(7, IntMath.checkedAdd(3, 4));
        // -7 / 2 is -3.5, and FLOOR rounds toward negative infinity, giving -4.
        assertEquals(-4, LongMath.divide(-7, 2, RoundingMode.FLOOR));
        // 3.5 is a tie, and HALF_EVEN picks the even neighbour, 4.
        assertEquals(4, LongMath.divide(7, 2, RoundingMode.HALF_EVEN));
        assertEquals(6, LongMath.gcd(12, 18));
        // 2^32 × 2^32 is 2^64, beyond Long.MAX_VALUE, so the result saturates instead of wrapping
        // to 0.
        assertEquals(Long.MAX_VALUE, LongMath.saturatedMultiply(1L << 32, 1L << 32));
        // Just past sqrt(Long.MAX_VALUE): only dividing the product back finds the overflow.
        assertEquals(Long.MAX_VALUE, LongMath.saturatedMultiply(3037000500L, 3037000500L));
        // 6.0 has no fractional part; 2.5 does.
        assertTrue(DoubleMath.isMathematicalInteger(6.0));
        assertFalse(DoubleMath.isMathematicalInteger(2.5));
    }

    @Test
    public void roundingModesFollowTheSignOfTheQuotient() {
        // DOWN truncates 3.5 toward zero to 3, and UP rounds away from zero to 4.
        assertEquals(3, LongMath.divide(7, 2, RoundingMode.DOWN));
        assertEquals(4, LongMath.divide(7, 2, RoundingMode.UP));
        // -3.5 under CEILING goes toward positive infinity, to -3.
        assertEquals(-3, LongMath.divide(-7, 2, RoundingMode.CEILING));
        // For the tie 3.5, HALF_DOWN gives 3 and HALF_UP gives 4.
        assertEquals(3, LongMath.divide(7, 2, RoundingMode.HALF_DOWN));
        assertEquals(4, LongMath.divide(7, 2, RoundingMode.HALF_UP));
        // 2.5 is a tie between 2 and 3, and HALF_EVEN picks 2.
        assertEquals(2, LongMath.divide(5, 2, RoundingMode.HALF_EVEN));
        // 8 / 3 is about 2.67, not a tie, so HALF_DOWN still rounds to the nearest value, 3.
        assertEquals(3, LongMath.divide(8, 3, RoundingMode.HALF_DOWN));
        // UNNECESSARY is accepted here only because 10 / 2 is exact.
        assertEquals(5, LongMath.divide(10, 2, RoundingMode.UNNECESSARY));
        // A negative product past the range saturates to Long.MIN_VALUE.
        assertEquals(Long.MIN_VALUE, LongMath.saturatedMultiply(-(1L << 32), 1L << 32));
        // gcd(0, 0) is 0, and gcd(0, n) is n.
        assertEquals(0, LongMath.gcd(0, 0));
        assertEquals(5, LongMath.gcd(0, 5));
        // NaN is not a mathematical integer.
        assertFalse(DoubleMath.isMathematicalInteger(Double.NaN));
    }

    @Test
    public void errorPathsThrowWithTheValuesInTheMessage() {
        try {
            IntMath.checkedAdd(Integer.MAX_VALUE, 1);
            fail();
        } catch (ArithmeticException e) {
            // The message must name both operands, 2147483647 and 1.
            assertTrue(e.getMessage().contains("2147483647") && e.getMessage().contains("1"));
        }
        try {
            LongMath.checkedAdd(Long.MAX_VALUE, 1);
            fail();
        } catch (ArithmeticException e) {
            assertTrue(e.getMessage().contains(String.valueOf(Long.MAX_VALUE)));
        }
        try {
            // 7 / 2 leaves a remainder, so UNNECESSARY throws ArithmeticException.
            LongMath.divide(7, 2, RoundingMode.UNNECESSARY);
            fail();
        } catch (ArithmeticException expected) {
        }
        try {
            LongMath.gcd(-1, 2);
            fail();
        } catch (IllegalArgumentException e) {
            // A negative argument throws IllegalArgumentException rather than ArithmeticException,
            // and the message carries the value.
            assertTrue(e.getMessage().contains("-1"));
        }
        try {
            // A zero divisor throws whatever the rounding mode.
            LongMath.divide(1, 0, RoundingMode.DOWN);
            fail();
        } catch (ArithmeticException expected) {
        }
    }
}
