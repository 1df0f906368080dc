/*
 * One-method interface whose execute returns the work's result as an untyped Object.
 */
package sync;

/**
 * Work that runs inside a guard.
 */
public interface CriticalSection {
    Object execute();
}
