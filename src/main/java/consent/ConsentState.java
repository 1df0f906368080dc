/*
 * kind is fixed at construction and read through a public final field.
 */
package consent;

/**
 * The payload of a ConsentChanged event; kind tells which change it is.
 */
public final class ConsentState {
    public final int kind;

    public ConsentState(int kind) {
        this.kind = kind;
    }
}
