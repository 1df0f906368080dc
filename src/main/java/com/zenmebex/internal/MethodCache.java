/*
 * Resolves a class from a slice of a char pool, finds a declared field or method on it, makes that
 * member accessible and caches it under an int key in a concurrent map. Callers try get first and
 * call load when it returns null. Every other method here is a plain alias of one of these two, so
 * all of them share one cache. A second load for the same key replaces the earlier entry.
 */
package com.zenmebex.internal;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The member loader behind the reflective calls by numeric key, written from its call sites. A caller asks for a
 * member by its key ({@code get}: null until loaded) and else loads it: {@code load(tag, length, offset, key, field,
 * name, types)}. The class that holds the member is named by {@code length} chars at {@code offset} of the class-name
 * pool; the member by {@code name} and {@code types}; {@code field} asks for a field instead of a method. The loaded
 * member is kept under {@code key}.
 * <p>
 * The class-name pool is one of the app's hidden strings and the first commit holds none of it, so the pool is empty
 * and a load throws (as every decode table of the app does when it is read).
 * ReflectionCache, getIndex, MethodRegistry, MethodResolver, DynamicMethods, MethodIndex and MethodLookup are the
 * same loader under the names and member names that their callers use.
 */
public final class MethodCache {

    /**
     * Read only in load, by offset and length; the slice must lie inside the array, or the String
     * constructor throws.
     */
    private static final char[] CLASS_NAMES = {};

    /**
     * A concurrent map, so get and load from different threads need no extra lock. Two threads
     * loading one key both resolve the member, and the later put wins.
     */
    private static final Map<Integer, Object> MEMBERS = new ConcurrentHashMap<>();

    private MethodCache() {
    }

    public static Object get(int key) {
        return MEMBERS.get(key);
    }

    public static Object load(char tag, int length, int offset, int key, boolean field, String name, Class<?>[] types)
            throws ReflectiveOperationException {
        // Class.forName throws ClassNotFoundException when the slice names no loadable class, and
        // nothing is cached in that case.
        Class<?> owner = Class.forName(new String(CLASS_NAMES, offset, length));
        Member member;
        // The getDeclared lookups see only the owner's own members, not inherited ones. A method
        // must match both name and exact parameter types, and setAccessible lets private members
        // be used.
        if (field) {
            Field found = owner.getDeclaredField(name);
            found.setAccessible(true);
            member = found;
        } else {
            Method found = owner.getDeclaredMethod(name, types);
            found.setAccessible(true);
            member = found;
        }
        // The member is cached only after a successful lookup, so a failed load leaves get
        // returning null for that key.
        MEMBERS.put(key, member);
        return member;
    }

    /**
     * The aliases below add no behaviour: the one-int forms return get(key), and the longer forms
     * call load with their arguments unchanged.
     */
    public static Object cached(int key) {
        return get(key);
    }

    public static Object cachedMethod(int key) {
        return get(key);
    }

    public static Object find(int key) {
        return get(key);
    }

    public static Object getCached(int key) {
        return get(key);
    }

    public static Object lookup(int key) {
        return get(key);
    }

    public static Object lookupMethod(int key) {
        return get(key);
    }

    public static Object lookupMethod(char tag, int length, int offset, int key, boolean field, String name,
            Class<?>[] types) throws ReflectiveOperationException {
        return load(tag, length, offset, key, field, name, types);
    }

    public static Object resolve(char tag, int length, int offset, int key, boolean field, String name,
            Class<?>[] types) throws ReflectiveOperationException {
        return load(tag, length, offset, key, field, name, types);
    }

    public static Object resolveMethod(char tag, int length, int offset, int key, boolean field, String name,
            Class<?>[] types) throws ReflectiveOperationException {
        return load(tag, length, offset, key, field, name, types);
    }
}
