/*
 * Answers a pending share's method channel reply when the sheet's activity result arrives.
 */
package share;

import android.content.Intent;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps the pending share call's reply until the share sheet answers; ready while none is pending.
 * The sheet's answer (the result of the request that app.share.ShareSheet started) completes the
 * reply with what the share receiver recorded.
 */
public class ShareResultListener implements PluginRegistry.ActivityResultListener {
    /**
     * Only results with this request code are handled; others return false so other listeners can
     * take them.
     */
    public static final int REQUEST_CODE = 0x5873;

    public final AtomicBoolean ready = new AtomicBoolean(true);
    public MethodChannel.Result pendingReply;

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        // compareAndSet lets only the first result flip false to true and reply; a repeat finds
        // true and does nothing.
        if (ready.compareAndSet(false, true)) {
            pendingReply.success(SharePlusPendingIntent.b);
            pendingReply = null;
        }
        // A matching code returns true even with no reply pending, so the result counts as
        // handled.
        return true;
    }
}
