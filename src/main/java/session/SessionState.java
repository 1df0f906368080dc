/*
 * Pairs a dedicated final lock object with a completer field that starts null.
 */
package session;

import futures.Completer;

/**
 * A session waiting for its completer.
 */
public class SessionState {
    public final Object lock = new Object();
    public Completer completer;
}
