package app.webview;

import io.flutter.plugin.common.BasicMessageChannel;

/**
 * The reply to a web view client message sent to Dart; what it does with the answer is not in the first commit.
 */
public final class ReplyTask implements BasicMessageChannel.Reply<Object> {
    public final int kind;
    public final Object holder;

    public ReplyTask(int kind, Object holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void reply(Object answer) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
