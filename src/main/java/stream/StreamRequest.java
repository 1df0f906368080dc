/*
 * The AtomicReference lets threads set, swap or take the completer atomically; it starts holding
 * null.
 */
package stream;

import futures.Completer;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A stream request and its completer.
 */
public class StreamRequest {
    public final AtomicReference<Completer> completerRef = new AtomicReference<>();
}
