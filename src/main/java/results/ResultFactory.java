/*
 * Static factory for ResultHandle values: of wraps any argument, null included, in a new Present
 * on each call.
 */
package results;

import futures.ResultHandle;

/**
 * Makes results: of wraps a value that is there.
 */
public final class ResultFactory {
    public static final class Present implements ResultHandle {
        public final Object value;

        Present(Object value) {
            this.value = value;
        }
    }

    /**
     * Public and not final, so assigning it replaces the error factory for every caller.
     */
    public static ErrorFactory defaultErrorFactory = new ErrorFactory() {
    };

    private ResultFactory() {
    }

    public static ResultHandle of(Object value) {
        return new Present(value);
    }
}
