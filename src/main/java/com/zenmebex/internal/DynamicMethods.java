/*
 * Two forwarders. cached reads a loaded member by key and gives null before any load; load fetches
 * and stores a member, throwing whatever MethodCache.load throws.
 */
package com.zenmebex.internal;

/** {@link MethodCache} under the name and member names that its callers here use. */
public final class DynamicMethods {

    private DynamicMethods() {
    }

    public static Object cached(int key) {
        return MethodCache.get(key);
    }

    public static Object load(char tag, int length, int offset, int key, boolean field, String name,
            Class<?>[] types) throws ReflectiveOperationException {
        return MethodCache.load(tag, length, offset, key, field, name, types);
    }
}
