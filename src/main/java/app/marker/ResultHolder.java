/*
 * Mutable outcome with no locking; answered starts false and error null until a callback writes
 * them.
 */
package app.marker;

/**
 * The outcome of a tap sent to Dart ({@link ResultCallback} sets it): whether Dart answered, and its error if it
 * answered with one.
 */
public final class ResultHolder {
    public boolean answered;
    public String error;
}
