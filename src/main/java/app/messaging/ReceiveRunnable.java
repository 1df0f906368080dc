/*
 * Handles one broadcast and finishes its PendingResult in the finally block, so the result is
 * released even when a handler throws. The result code is set only for ordered broadcasts, because
 * only those carry a result back along the chain.
 */
package app.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

/**
 * One broadcast that MessageReceiver handles on its pool. An intent that Play services wrapped in
 * the broadcast goes to handleIntent; any other broadcast is a message for dispatch, or 500 when
 * it carries no extras. An ordered broadcast gets the code as its result, and the broadcast is
 * finished in every case.
 */
public final class ReceiveRunnable implements Runnable {
    /** The extra under which Play services wraps an intent meant for the receiver itself. */
    public static final String WRAPPED_INTENT = "wrapped_intent";

    public final MessageReceiver receiver;
    public final Intent intent;
    public final Context context;
    public final boolean ordered;
    public final BroadcastReceiver.PendingResult result;

    public ReceiveRunnable(MessageReceiver receiver, Intent intent, Context context, boolean ordered, BroadcastReceiver.PendingResult result) {
        this.receiver = receiver;
        this.intent = intent;
        this.context = context;
        this.ordered = ordered;
        this.result = result;
    }

    @Override
    public final void run() {
        try {
            // A wrapped extra that is not an Intent, or no such extra at all, falls through to the
            // other two branches.
            Parcelable wrapped = intent.getParcelableExtra(WRAPPED_INTENT);
            int code;
            if (wrapped instanceof Intent) {
                code = receiver.handleIntent(context, (Intent) wrapped);
            } else if (intent.getExtras() == null) {
                // With no extras there is nothing to build a message from, so the receiver is not
                // called and the fixed code 500 is used.
                code = 500;
            } else {
                code = receiver.dispatch(context, new IntentMessage(intent));
            }
            // Both uses of result check for null because the constructor accepts a null result.
            if (ordered && result != null) {
                result.setResultCode(code);
            }
        } finally {
            if (result != null) {
                result.finish();
            }
        }
    }
}
