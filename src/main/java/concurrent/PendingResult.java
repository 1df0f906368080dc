package concurrent;

/**
 * A result still to come.
 */
public interface PendingResult {
}
