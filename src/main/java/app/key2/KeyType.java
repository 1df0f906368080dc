/*
 * An enum with one constant, so values() holds only DEFAULT.
 */
package app.key2;

/**
 * The kind of a cache key; every CacheKey has DEFAULT.
 */
public enum KeyType {
    DEFAULT
}
