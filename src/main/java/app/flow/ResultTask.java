/*
 * Its version is Integer.MAX_VALUE, so no version the coordinator counts to can exceed it.
 */
package app.flow;

/**
 * The store's scope has ended: its data flows end and updates throw error. No state replaces it.
 */
public final class ResultTask extends StoreState {
    public final Throwable error;

    public ResultTask(Throwable error) {
        super(Integer.MAX_VALUE);
        this.error = error;
    }
}
