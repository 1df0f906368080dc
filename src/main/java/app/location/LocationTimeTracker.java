/*
 * Holds one mutable elapsed-time value that starts at Long.MIN_VALUE, below any real reading.
 */
package app.location;

public final class LocationTimeTracker {
	public long lastUpdateElapsedMillis = Long.MIN_VALUE;
}
