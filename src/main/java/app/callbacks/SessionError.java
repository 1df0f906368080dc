/*
 * Immutable: the code is fixed at construction and is the only state.
 */
package app.callbacks;

/**
 * A liveness session error with its code.
 */
public class SessionError {
    public final int code;

    public SessionError(int code) {
        this.code = code;
    }
}
