package com.zenmebex.internal;

import java.util.HashMap;

/**
 * The method cache of the obfuscated string decoders: AnalysisRequest(key) gives the method found
 * earlier under key, or null; the long form looks a char-transform method up in the obfuscator's
 * method table. That table ships only inside the original build and is not in the repo (hidden
 * strings are not decoded here), so nothing is ever cached and every lookup throws.
 */
public final class getIndex {
    private static final HashMap<Integer, Object> cache = new HashMap<>();

    private getIndex() {
    }

    public static synchronized Object AnalysisRequest(int key) {
        return cache.get(key);
    }

    public static Object AnalysisRequest(char seed, int length, int offset, int key, boolean flag, String name,
            Class[] types) {
        throw new IllegalStateException("the obfuscator's method table is not in the repo");
    }
}
