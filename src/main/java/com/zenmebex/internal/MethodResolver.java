/*
 * Reads or loads members through MethodCache; a member loaded here is also returned by any other
 * alias's reader for the same key.
 */
package com.zenmebex.internal;

/** {@link MethodCache} under the name and member names that its callers here use. */
public final class MethodResolver {

    private MethodResolver() {
    }

    public static Object cached(int key) {
        return MethodCache.get(key);
    }

    public static Object lookup(int key) {
        return MethodCache.get(key);
    }

    public static Object resolve(int key) {
        return MethodCache.get(key);
    }

    /**
     * The name resolve both reads (with one int) and loads (with seven arguments); the arguments
     * pick the overload.
     */
    public static Object resolve(char tag, int length, int offset, int key, boolean field, String name,
            Class<?>[] types) throws ReflectiveOperationException {
        return MethodCache.load(tag, length, offset, key, field, name, types);
    }
}
