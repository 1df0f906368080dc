/*
 * Implements Flutter's BasicMessageChannel.Reply, which the channel calls with the Dart side's
 * answer, possibly null, to a sent message.
 */
package adapters;

import io.flutter.plugin.common.BasicMessageChannel;

/**
 * The reply to a message sent to Dart (kind 25: an event sink's send); what it does with the answer is not in the first commit.
 */
public final class ReplyAdapter implements BasicMessageChannel.Reply<Object> {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Stores the three values as given, without checks, so target and argument may be null.
     */
    public ReplyAdapter(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void reply(Object answer) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
