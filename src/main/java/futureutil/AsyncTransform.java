/*
 * Single-method function from any input to a PendingResult, usable as a lambda.
 */
package futureutil;

import concurrent.PendingResult;

/**
 * Maps a value to a pending result.
 */
public interface AsyncTransform {
    PendingResult apply(Object input);
}
