/*
 * Holds its event store as one untyped, public, mutable field.
 */
package scheduling;

/**
 * Uploads events from its store.
 */
public class Uploader {
    public Object eventStore;
}
