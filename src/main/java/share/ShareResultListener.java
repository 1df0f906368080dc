package share;

import io.flutter.plugin.common.MethodChannel;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps the pending share call's reply until the share sheet answers; ready while none is pending.
 */
public class ShareResultListener {
    public final AtomicBoolean ready = new AtomicBoolean(true);
    public MethodChannel.Result pendingReply;
}
