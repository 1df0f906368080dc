/*
 * Every broadcast, whatever its action or extras, leads to exactly one owner.reset() call; kind is
 * stored at construction but onReceive never reads it, nor the intent.
 */
package app.dispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.crypto.AeadCipherBase;

/**
 * The receiver that registerReceiver() registers for its owner's intent filter: each broadcast
 * makes the owner re-evaluate (reset()).
 */
public final class DispatchReceiver extends BroadcastReceiver {
    public final AeadCipherBase owner;
    public final int kind;

    public DispatchReceiver(AeadCipherBase owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // onReceive runs on the thread the platform delivers broadcasts on, so reset runs there
        // too.
        owner.reset();
    }
}
