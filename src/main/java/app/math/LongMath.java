package app.math;

import java.math.RoundingMode;
import java.util.Objects;

import app.security.StringDecryptor;

public final class LongMath {
    private LongMath() {}

    /**
     * Returns the sum of {@code a} and {@code b} unless it would overflow or underflow in which case
     * an {@code ArithmeticException} is thrown.
     */
    public static long checkedAdd(long a, long b) {
        long result = a + b;
        // Overflow is only possible when a and b share a sign and the result's sign differs.
        // MAX_VALUE + 1 wraps to MIN_VALUE, so signBit is 0.
        int signBit = ((a ^ b) < 0 | (a ^ result) >= 0) ? 1 : 0;
        if (signBit == 0) throw new ArithmeticException(
                new StringBuilder(StringDecryptor.decrypt("}}zz\u007f")).append(a).append(StringDecryptor.decrypt("}r{")).append(b).append(StringDecryptor.decrypt("~{r")).toString());
        return result;
    }
    
    /**
     * Returns the result of dividing {@code p} by {@code q}, rounding using the specified
     * {@code RoundingMode}.
     *
     * @throws ArithmeticException if {@code mode} is {@code RoundingMode.UNNECESSARY} and {@code p}
     *     is not an integer multiple of {@code q}
     */
    public static long divide(long p, long q, RoundingMode mode) {
        Objects.requireNonNull(mode);
        // Division by zero throws ArithmeticException here, before mode is looked at.
        long div = p / q; // throws if q == 0
        long rem = p - q * div; // equals p % q
        if (rem == 0) {
            return div;
        }


        // 1 when p and q have the same sign, -1 otherwise. p=-7, q=2 gives div -3, rem -1, signum
        // -1; FLOOR then returns -4.
        int signum = 1 | (int) ((p ^ q) >> (Long.SIZE - 1));
        boolean increment;
        switch (mode) {
            case UNNECESSARY:
                // rem is never 0 here, since exact division returned earlier.
                if (rem != 0) throw new ArithmeticException(StringDecryptor.decrypt("~}zy"));
                // fall through
            case DOWN:
                increment = false;
                break;
            case UP:
                increment = true;
                break;
            case CEILING:
                increment = signum > 0;
                break;
            case FLOOR:
                increment = signum < 0;
                break;
            case HALF_EVEN:
            case HALF_DOWN:
            case HALF_UP:
                long absRem = Math.abs(rem);
                // p=7, q=2 gives absRem 1 and 1-(2-1)=0, a tie; HALF_EVEN then rounds odd div 3 up
                // to 4.
                long cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem);
                // subtracting two nonnegative longs can't overflow
                // cmpRemToHalfDivisor has the same sign as compare(abs(rem), abs(q) / 2).
                if (cmpRemToHalfDivisor == 0) { // exactly on the half mark
                    increment = (mode == RoundingMode.HALF_UP || (mode == RoundingMode.HALF_EVEN & (div & 1) != 0));
                } else {
                    increment = cmpRemToHalfDivisor > 0; // closer to the UP value
                }
                break;
            default:
                throw new AssertionError();
        }
        // Moves one step away from zero in the direction of the true quotient's sign.
        return increment ? div + signum : div;
    }

    /**
     * Returns the greatest common divisor of {@code a, b}. Returns {@code 0} if
     * {@code a == 0 && b == 0}.
     *
     * @throws IllegalArgumentException if {@code a < 0} or {@code b < 0}
     */
    public static long gcd(long a, long b) {
        Preconditions.checkNonNegative(a, StringDecryptor.decrypt("~~rt"));
        Preconditions.checkNonNegative(b, StringDecryptor.decrypt("~\u007f{\u007f"));
        if (a == 0) {
            // 0 % b == 0, so b divides a, but the converse doesn't hold.
            return b;
        } else if (b == 0) {
            return a; // similar logic
        }
        /*
         * Uses the binary GCD algorithm.
         */
        int aTwos = Long.numberOfTrailingZeros(a);
        a >>= aTwos; // divide out all 2s
        int bTwos = Long.numberOfTrailingZeros(b);
        b >>= bTwos; // divide out all 2s
        while (a != b) { // both a, b are odd
            // The key to the binary GCD algorithm is as follows:
            // Both a and b are odd. Assume a > b; then gcd(a - b, b) = gcd(a, b).
            // But in gcd(a - b, b), a - b is even and b is odd, so we can divide out powers of two.

            long delta = a - b; // can't overflow, since a and b are nonnegative

            long minDeltaOrZero = delta & (delta >> (Long.SIZE - 1));
            // equivalent to Math.min(delta, 0)

            a = delta - minDeltaOrZero - minDeltaOrZero; // sets a to Math.abs(a - b)
            // a is now nonnegative and even

            b += minDeltaOrZero; // sets b to min(old a, b)
            a >>= Long.numberOfTrailingZeros(a); // divide out all 2s, since 2 doesn't divide b
        }
        // Restores the shared factor of two. gcd(12,18): odd parts 3 and 9 reduce to 3, times
        // 2^min(2,1) gives 6.
        return a << Math.min(aTwos, bTwos);
    }

    /**
     * Returns the product of {@code a} and {@code b} unless it would overflow or underflow in which
     * case {@code Long.MAX_VALUE} or {@code Long.MIN_VALUE} is returned, respectively.
     */
    public static long saturatedMultiply(long a, long b) {
        // Summing the leading-zero counts of each value and its complement roughly measures how
        // many bits the product needs.
        int leadingZeros =
                Long.numberOfLeadingZeros(a)
                        + Long.numberOfLeadingZeros(~a)
                        + Long.numberOfLeadingZeros(b)
                        + Long.numberOfLeadingZeros(~b);
        // Above 65 the product always fits in a long.
        if (leadingZeros > Long.SIZE + 1) {
            return a * b;
        }
        // MAX_VALUE when the signs agree; when they differ, adding 1 wraps to MIN_VALUE.
        long limit = Long.MAX_VALUE + ((a ^ b) >>> (Long.SIZE - 1));
        // Below 64 the product always overflows, and so does a negative a times MIN_VALUE. 2^32 *
        // 2^32 sums to 62 and returns MAX_VALUE.
        if ((leadingZeros < Long.SIZE) | (a < 0 & b == Long.MIN_VALUE)) {
            return limit;
        }
        long result = a * b;
        // For sums of 64 or 65 the product is checked by dividing it back.
        if (a == 0 || result / a == b) {
            return result;
        }
        return limit;
    }
}
