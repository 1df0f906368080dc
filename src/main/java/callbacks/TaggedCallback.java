package callbacks;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.List;
import messages.BridgeError;

/**
 * Answers a Dart message: success sends the value, error the error (kind 13: the maps renderer initialization).
 */
public final class TaggedCallback {
    public final List<Object> list;
    public final BasicMessageChannel.Reply<Object> reply;
    public final int kind;

    public TaggedCallback(List<Object> list, BasicMessageChannel.Reply<Object> reply, int kind) {
        this.list = list;
        this.reply = reply;
        this.kind = kind;
    }

    public void success(Object value) {
        list.add(value);
        reply.reply(list);
    }

    public void error(BridgeError error) {
        list.add(error.code);
        list.add(error.getMessage());
        list.add(error.details);
        reply.reply(list);
    }
}
