/*
 * A static-only holder, closed by a private constructor, of one call that takes the intent.
 */
package messaging;

import android.content.Intent;

/**
 * Marks a message intent as handled; how is not in the first commit.
 */
public final class IntentCompletion {
    private IntentCompletion() {
    }

    public static void complete(Intent intent) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
