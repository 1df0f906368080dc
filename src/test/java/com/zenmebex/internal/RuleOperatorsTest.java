/*
 * Calls each operator singleton's invoke on small float arrays or number pairs and compares the
 * result with a value worked out by hand. A change to any operator's formula or argument order
 * shows up as a single failing line.
 */
package com.zenmebex.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rule engine's operators: the value transformations and the comparisons a rule's threshold is checked with. */
@RunWith(RobolectricTestRunner.class)
public class RuleOperatorsTest {

    @Test
    public void weightedMeanWeighsTheNewestValueMost() {
        // (1*1 + 2*3) / (1 + 2)
        assertEquals(7f / 3f, WeightedMean.INSTANCE.invoke(new float[]{1f, 3f}), 1e-6f);
    }

    @Test
    public void checkedSumCountsOnlyAFullWindowOfTen() {
        float[] nine = new float[9];
        java.util.Arrays.fill(nine, 1f);
        float[] ten = new float[10];
        java.util.Arrays.fill(ten, 1f);
        // Nine ones give 0, not 9, because the sum is withheld below ten values; ten ones give 10.
        assertEquals(0f, CheckedSumOfTen.INSTANCE.invoke(nine), 0f);
        assertEquals(10f, CheckedSumOfTen.INSTANCE.invoke(ten), 0f);
    }

    @Test
    public void minAndMaxOfASingleValueAreThatValue() {
        // A one-element array is its own maximum and minimum, even at -5.
        assertEquals(-5f, MaxOfTwo.INSTANCE.invoke(new float[]{-5f}), 0f);
        assertEquals(5f, MinOfTwo.INSTANCE.invoke(new float[]{5f}), 0f);
        assertEquals(4f, MaxOfTwo.INSTANCE.invoke(new float[]{-5f, 4f}), 0f);
        assertEquals(-5f, MinOfTwo.INSTANCE.invoke(new float[]{-5f, 4f}), 0f);
    }

    @Test
    public void arithmeticOperatorsTakeTheirArgumentsInOrder() {
        // Argument order matters: 6/3 = 2 and 6-3 = 3. MulMinusThird gives 2*3-1 = 5, Scale80
        // gives 1*80 = 80, and Absolute turns -2 into 2.
        assertEquals(2f, Divide.INSTANCE.invoke(new float[]{6f, 3f}), 0f);
        assertEquals(3f, Subtract.INSTANCE.invoke(new float[]{6f, 3f}), 0f);
        assertEquals(5f, MulMinusThird.INSTANCE.invoke(new float[]{2f, 3f, 1f}), 0f);
        assertEquals(80f, Scale80.INSTANCE.invoke(new float[]{1f}), 0f);
        assertEquals(2f, Absolute.INSTANCE.invoke(new float[]{-2f}), 0f);
    }

    @Test
    public void chainedOperatorsScaleTheInnerResult() {
        // ScaledSubtract is (6-3)*80 = 240. ChainedScale's 160 for {2, 9} equals 2*80.
        assertEquals(240f, ScaledSubtract.INSTANCE.invoke(new float[]{6f, 3f}), 0f);
        assertEquals(160f, ChainedScale.INSTANCE.invoke(new float[]{2f, 9f}), 0f);
    }

    @Test
    public void comparisonsCompareAsFloats() {
        // Ints and doubles are mixed with floats, for example 2 against 1.5f and 1 against 1.0, to
        // show every argument is compared as a float. NonNegativeCheck accepts 0.
        assertTrue(FloatGreater.INSTANCE.invoke(2, 1.5f));
        assertFalse(FloatGreater.INSTANCE.invoke(1.5f, 1.5f));
        assertTrue(FloatGreaterOrEqual.INSTANCE.invoke(1.5f, 1.5f));
        assertTrue(FloatLessOrEqual.INSTANCE.invoke(1, 1.0));
        assertTrue(FloatEquals.INSTANCE.invoke(1, 1.0f));
        assertTrue(FloatNotEqual.INSTANCE.invoke(1, 1.5f));
        assertTrue(FloatLess.INSTANCE.invoke(-1, 0));
        assertTrue(NonNegativeCheck.INSTANCE.invoke(0));
    }
}
