/*
 * Appends longs to a backing array that doubles when full; get reads only indices below size,
 * never the unused capacity.
 */
package util;

import java.util.Arrays;

/**
 * A growable list of longs.
 */
public final class LongList {
    /**
     * Starts with room for 32, so the 33rd add copies everything into an array of 64.
     */
    private long[] values = new long[32];
    private int size;

    public void add(long value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
    }

    public long get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(index + " of " + size);
        }
        return values[index];
    }

    public int size() {
        return size;
    }
}
