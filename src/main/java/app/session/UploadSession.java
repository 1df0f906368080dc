/*
 * An immutable holder: the constructor stores the kind, intent and options as final fields and
 * does nothing else, so a built result cannot change afterwards.
 */
package app.session;

import android.content.Intent;
import android.os.Bundle;

/**
 * What LaunchRequest.build returns: the intent to launch and the activity options bundle that goes
 * with it (null when none). kind tells which builder made it.
 */
public final class UploadSession {
    public final int kind;
    public final Intent intent;
    public final Bundle options;

    public UploadSession(int kind, Intent intent, Bundle options) {
        this.kind = kind;
        this.intent = intent;
        this.options = options;
    }
}
