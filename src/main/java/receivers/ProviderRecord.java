/*
 * One-method handler that receives an Intent and returns nothing.
 */
package receivers;

import android.content.Intent;

/**
 * Handles an intent.
 */
public interface ProviderRecord {
    void handle(Intent intent);
}
