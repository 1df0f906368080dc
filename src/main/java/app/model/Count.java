/*
 * Immutable holder of one int, set in the constructor.
 */
package app.model;

/**
 * The marker of a ResourceKey: a count that its toString prints.
 */
public final class Count {
    public final int value;

    public Count(int value) {
        this.value = value;
    }
}
