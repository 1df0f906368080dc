/*
 * A cached state holding the version seen before the failed read and the error it threw.
 */
package app.flow;

/**
 * The data could not be read: reading it throws error.
 */
public final class FailedState extends StoreState {
    public final Throwable error;

    public FailedState(int version, Throwable error) {
        super(version);
        this.error = error;
    }
}
