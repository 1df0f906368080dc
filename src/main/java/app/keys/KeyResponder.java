/*
 * Key handling where the answer comes through a callback, so an implementation can give it after
 * handleEvent returns.
 */
package app.keys;

import android.view.KeyEvent;
import app.input.KeyHandledCallback;

/**
 * Hands a key event on and tells the callback whether it was handled.
 */
public interface KeyResponder {
    void handleEvent(KeyEvent event, KeyHandledCallback callback);
}
