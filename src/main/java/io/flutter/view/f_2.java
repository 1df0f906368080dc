package io.flutter.view;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Map helpers that the renamed code calls.
 */
public final class f_2 {
    private f_2() {
    }

    /**
     * A new map holding the one entry.
     */
    public static HashMap g(Object key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * A read-only copy of the map.
     */
    public static Map h(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }
}
