/*
 * idCounter is static and atomic, so ids drawn from it are unique across threads and instances.
 */
package app.source;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A media load; idCounter numbers the loads.
 */
public class LoadInfo {
    public static final AtomicLong idCounter = new AtomicLong();
}
