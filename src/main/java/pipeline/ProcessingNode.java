/*
 * Holds a mutable completer beside a final lock object of its own.
 */
package pipeline;

import futures.Completer;

/**
 * A processing node waiting for its completer.
 */
public class ProcessingNode {
    public final Object lock = new Object();
    public Completer completer;
}
