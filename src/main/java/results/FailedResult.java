/*
 * Wraps an exception as a ResultHandle; the error field is final and set only by the constructor.
 */
package results;

import futures.ResultHandle;

/**
 * A result that failed with an exception.
 */
public final class FailedResult implements ResultHandle {
    public final Exception error;

    public FailedResult(Exception error) {
        this.error = error;
    }
}
