/*
 * Wraps a Throwable with an int flag saying whether it was handled, so the flag can be changed
 * atomically.
 */
package failure;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import app.security.StringDecryptor;

public class HandledFailure {
    /**
     * Targets a volatile int field of this class whose name comes from StringDecryptor; newUpdater
     * fails during class initialisation if no such field exists.
     */
    public static final AtomicIntegerFieldUpdater handledUpdater =
            AtomicIntegerFieldUpdater.newUpdater(HandledFailure.class, StringDecryptor.getDecryptedString("yzp~"));

    public final Throwable cause;
    private volatile int _handled;

    public HandledFailure(Throwable cause, boolean handled) {
        this.cause = cause;
        // Stored as 1 or 0 because the field updater works only on int fields.
        this._handled = handled ? 1 : 0;
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "[" + this.cause + ']';
    }
}
