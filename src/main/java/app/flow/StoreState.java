/*
 * Base of the store's state kinds; its one field, version, is final and set only by subclass
 * constructors.
 */
package app.flow;

/**
 * A state of a StateStore's data, with the coordinator's version at the time it was read or
 * written (a newer version replaces an older state in the store's cache).
 */
public abstract class StoreState {
    public final int version;

    protected StoreState(int version) {
        this.version = version;
    }
}
