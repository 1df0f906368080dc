package app.math;

import app.security.StringDecryptor;

public final class DoubleMath {
    public static final int ZERO = 0;

    static {
        Math.log(2.0);
    }

    private DoubleMath() {}
    
    /**
     * Returns {@code true} if {@code x} represents a mathematical integer.
     * This is equivalent to, but not necessarily implemented as, the
     * expression {@code !Double.isNaN(x) && !Double.isInfinite(x) && x ==
     * Math.rint(x)}.
     */
    public static boolean isMathematicalInteger(double x) {
        // NaN and infinities report exponent MAX_EXPONENT + 1, so they return false here.
        if (Math.getExponent(x) > Double.MAX_EXPONENT) {
            return false;
        }
        // Zero returns before the significand code.
        if (x == 0.0) {
            return true;
        }
        if (Math.getExponent(x) > Double.MAX_EXPONENT) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("}}zzx"));
        }
        // significand bits, with the implicit leading bit added for normal values
        int exponent = Math.getExponent(x);
        long bits = Double.doubleToRawLongBits(x) & 0xfffffffffffffL;
        long significand = exponent == -1023 ? bits << 1 : bits | 0x10000000000000L;
        // Fraction bits = 52 - trailing zeros; integer when that is at most the exponent. 6.0: 1
        // <= 2, true; 2.5: 2 <= 1, false.
        return 52 - Long.numberOfTrailingZeros(significand) <= Math.getExponent(x);
    }
}
