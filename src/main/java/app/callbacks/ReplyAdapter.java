/*
 * Stores a target and a kind; reply throws UnsupportedOperationException for any answer, so every
 * reply that reaches it fails.
 */
package app.callbacks;

import io.flutter.plugin.common.BasicMessageChannel;

/**
 * The reply to a key event sent to Dart (kind 27), handed on to the key's callback (kind 22); how the answer is read is not in the first commit.
 */
public final class ReplyAdapter implements BasicMessageChannel.Reply<Object> {
    public final Object target;
    public final int kind;

    public ReplyAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void reply(Object answer) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
