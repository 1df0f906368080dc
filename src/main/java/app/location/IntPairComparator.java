/*
 * Compares two IntPair values, throwing on null or on objects of another type.
 */
package app.location;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Comparator;

/**
 * Orders pairs by their first value, then by their second value.
 */
public final class IntPairComparator implements Comparator {

    @Override
    public final int compare(Object lhs, Object rhs) {
        IntPair a = (IntPair) lhs;
        IntPair b = (IntPair) rhs;
        // A null pair fails here with a NullPointerException before any value is read.
        Preconditions.checkNotNull(a);
        Preconditions.checkNotNull(b);
        int firstA = a.first;
        int firstB = b.first;
        if (firstA == firstB) {
            int secondA = a.second;
            int secondB = b.second;
            // Comparing with < instead of subtracting keeps the sign right at the int extremes,
            // where a difference would overflow.
            return secondA == secondB ? 0 : secondA < secondB ? -1 : 1;
        }

        return firstA < firstB ? -1 : 1;
    }
}
