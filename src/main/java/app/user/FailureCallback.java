/*
 * Marker sub-interface of StatusCallback that adds no methods of its own.
 */
package app.user;

public interface FailureCallback extends StatusCallback {
}
