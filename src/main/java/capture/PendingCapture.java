package capture;

import futures.Completer;

/**
 * A capture waiting for its completer.
 */
public class PendingCapture {
    public final Object lock = new Object();
    public Completer completer;
}
