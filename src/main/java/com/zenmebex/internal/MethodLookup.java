/*
 * Three one-key readers and two loaders, all forwarding to MethodCache, so a member loaded through
 * any alias is visible through every other.
 */
package com.zenmebex.internal;

/** {@link MethodCache} under the name and member names that its callers here use. */
public final class MethodLookup {

    private MethodLookup() {
    }

    /**
     * cached, find and findCached are interchangeable: each returns the member or null.
     */
    public static Object cached(int key) {
        return MethodCache.get(key);
    }

    public static Object find(int key) {
        return MethodCache.get(key);
    }

    public static Object findCached(int key) {
        return MethodCache.get(key);
    }

    /**
     * findMethod and resolve both load, cache and return the member.
     */
    public static Object findMethod(char tag, int length, int offset, int key, boolean field, String name,
            Class<?>[] types) throws ReflectiveOperationException {
        return MethodCache.load(tag, length, offset, key, field, name, types);
    }

    public static Object resolve(char tag, int length, int offset, int key, boolean field, String name,
            Class<?>[] types) throws ReflectiveOperationException {
        return MethodCache.load(tag, length, offset, key, field, name, types);
    }
}
