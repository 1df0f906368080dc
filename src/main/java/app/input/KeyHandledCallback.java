/*
 * A single-method callback taking one boolean, which KeyResponder.handleEvent receives with each
 * event.
 */
package app.input;

/**
 * Told whether Dart handled a key event.
 */
public interface KeyHandledCallback {
    void onHandled(boolean handled);
}
