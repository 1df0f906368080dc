/*
 * Connects one platform message channel to SharedPrefsPlugin. onMessage casts the message to a
 * list, call dispatches on the fixed id, and either the result or the caught exception becomes the
 * reply list. An instance stays bound to its one channel for its whole life.
 */
package app.storage;

import android.util.Log;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers one of SharedPrefsPlugin's nine channels, picked by id in the order registerChannels
 * creates them: 0 remove, 1 setBool, 2 setString, 3 setInt, 4 setDouble, 5 setEncodedStringList,
 * 6 setDeprecatedStringList, 7 clear, 8 getAll. The message is the list of arguments; the reply is
 * a one-element list with the result, or the list [error class, error text, details] when the
 * arguments don't fit or the call fails.
 */
public final class ChannelCallback implements BasicMessageChannel.MessageHandler<Object> {
    private final SharedPrefsPlugin plugin;
    private final int id;

    public ChannelCallback(SharedPrefsPlugin plugin, int id) {
        this.plugin = plugin;
        this.id = id;
    }

    @Override
    public void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
        List<Object> answer = new ArrayList<>();
        try {
            answer.add(call((List<Object>) message));
        } catch (RuntimeException e) {
            answer.add(e.getClass().getSimpleName());
            answer.add(e.toString());
            // The details string joins the exception's cause with its full stack trace in text
            // form.
            answer.add("Cause: " + e.getCause() + ", Stacktrace: " + Log.getStackTraceString(e));
        }
        // Exactly one reply is sent per message, whether the call succeeded or failed.
        reply.reply(answer);
    }

    private Object call(List<Object> args) {
        // Every channel takes the key as its first argument, so a message with an empty list fails
        // here before the dispatch.
        String key = (String) args.get(0);
        switch (id) {
            case 0:
                return plugin.remove(key);
            case 1:
                return plugin.setBool(key, (Boolean) args.get(1));
            case 2:
                return plugin.putString2(key, (String) args.get(1));
            case 3:
                // Casting through Number accepts either an Integer or a Long from the channel and
                // widens it to long.
                return plugin.setInt(key, ((Number) args.get(1)).longValue());
            case 4:
                return plugin.setDouble(key, (Double) args.get(1));
            case 5:
                return plugin.setEncodedStringList(key, (String) args.get(1));
            case 6:
                return plugin.setDeprecatedStringList(key, (List) args.get(1));
            case 7:
                return plugin.removeWithPrefix(key, (List) args.get(1));
            default:
                // Id 8, and any id above 7, lands here.
                return plugin.getAll(key, (List) args.get(1));
        }
    }
}
