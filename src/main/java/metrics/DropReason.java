/*
 * Has a single reason constant, EXPIRED.
 */
package metrics;

/**
 * Why events were dropped.
 */
public enum DropReason {
    EXPIRED
}
