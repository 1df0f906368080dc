/*
 * Copies into a new resizable ArrayList, so later changes leave the array alone; a null array
 * throws.
 */
package app.arrays;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists made from arrays.
 */
public final class ArrayLists {
    private ArrayLists() {
    }

    public static ArrayList<Object> of(Object[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
