package app.math;

import app.security.StringDecryptor;

public final class IntMath {
    private IntMath() {}

    /**
     * Returns the sum of {@code a} and {@code b}, provided it does not
     * overflow.
     *
     * @throws ArithmeticException if {@code a + b} overflows in signed {@code int}
     *     arithmetic
     */
    public static int checkedAdd(int a, int b) {
        // Widening to long makes the sum exact. MAX_VALUE + 1 is 2147483648, which casts to
        // MIN_VALUE, so the check fails and this throws.
        long result = (long) a + b;
        boolean fitsInInt = result == (int) result;
        if (!fitsInInt) {
            throw new ArithmeticException(
                    new StringBuilder(StringDecryptor.decrypt("}}zz\u007f")).append(a).append(StringDecryptor.decrypt("}r{")).append(b).append(StringDecryptor.decrypt("~{r")).toString());
        }
        return (int) result;
    }
}
