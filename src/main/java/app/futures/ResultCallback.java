package app.futures;

/**
 * Told when a future completes: onSuccess with its value, onError with its failure.
 */
public interface ResultCallback {
    void onSuccess(Object result);

    void onError(Throwable error);
}
