/*
 * clear may throw any checked Exception, so callers must catch or declare it.
 */
package storage;

/**
 * A local store that can be cleared.
 */
public interface LocalStore {
    void clear() throws Exception;
}
