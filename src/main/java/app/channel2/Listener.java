/*
 * Each instance pairs the host API Session with one method id; onMessage always throws
 * UnsupportedOperationException, so no message gets a reply.
 */
package app.channel2;

import io.flutter.plugin.common.BasicMessageChannel;

/**
 * Hands the message of one item channel to the host API method with the given id; which methods
 * the ids name is not in the first commit (their channel names are hidden strings).
 */
public final class Listener implements BasicMessageChannel.MessageHandler<Object> {
    public final Session session;
    public final int id;

    public Listener(Session session, int id) {
        this.session = session;
        this.id = id;
    }

    @Override
    public void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
