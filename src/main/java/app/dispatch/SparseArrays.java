/*
 * contains tests indexOfKey, so a key stored with a null value still counts as present.
 */
package app.dispatch;

import android.util.SparseArray;

/**
 * Sparse array helpers.
 */
public final class SparseArrays {
    private SparseArrays() {
    }

    public static boolean contains(SparseArray<?> array, int key) {
        return array.indexOfKey(key) >= 0;
    }
}
