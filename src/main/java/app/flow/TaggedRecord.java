/*
 * Immutable store state holding a value and an int hash; transformAndWrite casts loadState's
 * result to it and transforms value.
 */
package app.flow;

/**
 * The data as read or written, with its hash code at that time.
 */
public final class TaggedRecord extends StoreState {
    public final Object value;
    public final int hash;

    public TaggedRecord(Object value, int hash, int version) {
        super(version);
        this.value = value;
        this.hash = hash;
    }
}
