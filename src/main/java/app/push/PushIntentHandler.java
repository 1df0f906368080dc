/*
 * Single method that takes the push Intent; what process does is up to each implementation.
 */
package app.push;

import android.content.Intent;

/**
 * Handles a push message intent.
 */
public interface PushIntentHandler {
    void process(Intent intent);
}
