/*
 * Takes a section and returns a result, both untyped.
 */
package app.storage;

/**
 * The transport event store: runs a critical section under its guard.
 */
public interface EventStore {
    Object runGuarded(Object section);
}
