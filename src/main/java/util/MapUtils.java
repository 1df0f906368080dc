/*
 * Static map helper with no instances.
 */
package util;

import java.util.Map;

/**
 * Map helpers that the renamed code calls.
 */
public final class MapUtils {
    private MapUtils() {
    }

    /**
     * Puts two keys with their numbers: firstKey maps to first, secondKey to second.
     */
    public static void putEntries(int second, Map map, String firstKey, int first, String secondKey) {
        // The first int parameter goes with secondKey: putEntries(2, map, "a", 1, "b") stores a to
        // 1 and b to 2, and equal keys leave only the second value.
        map.put(firstKey, Integer.valueOf(first));
        map.put(secondKey, Integer.valueOf(second));
    }
}
