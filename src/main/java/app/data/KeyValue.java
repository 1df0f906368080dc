package app.data;

/**
 * The value part of a CacheKey; compared by identity.
 */
public final class KeyValue {
}
