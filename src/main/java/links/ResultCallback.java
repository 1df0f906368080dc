/*
 * Reply handler for a message sent over a BasicMessageChannel. It keeps a kind tag and an untyped
 * callback, both fixed at construction, and reply receives Dart's answer.
 */
package links;

import io.flutter.plugin.common.BasicMessageChannel;

/**
 * The reply to a link sent to Dart; what it does with the answer is not in the first commit.
 */
public final class ResultCallback implements BasicMessageChannel.Reply<Object> {
    public final int kind;
    public final Object callback;

    public ResultCallback(int kind, Object callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void reply(Object answer) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
