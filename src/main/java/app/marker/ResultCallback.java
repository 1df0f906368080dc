/*
 * Records Dart's reply to a channel message in a shared ResultHolder, which the sender reads
 * afterwards. A list reply sets answered and, when it has at least two elements, an error built
 * from the first two. Any reply that is not a list, null included, leaves answered unchanged and
 * sets an error that names the channel.
 */
package app.marker;

import java.util.List;

import io.flutter.plugin.common.BasicMessageChannel;

/**
 * Dart's reply to a tap sent on a map channel (kind 14 a circle's, 7 a polyline's; both take no value back): a
 * list is an answer, holding a code and a message when Dart reports an error; anything else means no one on the
 * Dart side listens on the channel.
 */
public final class ResultCallback implements BasicMessageChannel.Reply<Object> {
    private final ResultHolder holder;
    private final String channel;
    public final int kind;

    public ResultCallback(ResultHolder holder, String channel, int kind) {
        this.holder = holder;
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public void reply(Object answer) {
        if (answer instanceof List) {
            List list = (List) answer;
            holder.answered = true;
            // An empty or one-element list is a plain success and clears error; a code-and-message
            // list gives an error such as "code: message".
            holder.error = list.size() > 1 ? list.get(0) + ": " + list.get(1) : null;
        } else {
            holder.error = "No answer on channel " + channel;
        }
    }
}
