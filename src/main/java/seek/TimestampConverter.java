/*
 * Single-method mapping from a long time value, timeUs, to a long target time for seeking.
 */
package seek;

/**
 * Maps a time to a seek target.
 */
public interface TimestampConverter {
    long toTargetTime(long timeUs);
}
