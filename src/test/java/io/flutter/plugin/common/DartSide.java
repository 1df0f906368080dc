/*
 * Must be built after the platform has registered its handler on the channel. The constructor
 * reads that handler out of the executor's private handlers map by reflection, then replaces the
 * map entry with its own handler. call relies on that replacement: its message goes through the
 * new handler, which forwards the call to the platform.
 */
package io.flutter.plugin.common;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.util.ReflectionHelpers;

/**
 * Plays Dart on one event channel of the loopback messenger, which has one handler a channel
 * for both sides: method calls that the test sends go on to the platform's handler, and what
 * the platform sends on the channel (event, error or end of stream) is recorded as Dart gets it.
 */
public final class DartSide {
    /** Each event as decoded, a FlutterException for an error, null for the end of the stream. */
    public final List<Object> received = new ArrayList<>();
    private final DartExecutor messenger;
    private final String channel;
    private final StandardMethodCodec codec = StandardMethodCodec.INSTANCE;

    public DartSide(DartExecutor messenger, String channel) {
        this.messenger = messenger;
        this.channel = channel;
        // This read has to come before setMessageHandler below, which overwrites the same entry.
        Map<String, Object> handlers = ReflectionHelpers.getField(messenger, "handlers");
        BinaryMessenger.BinaryMessageHandler platform = ReflectionHelpers.getField(handlers.get(channel), "handler");
        messenger.setMessageHandler(channel, (message, reply) -> {
            if (message == null) {
                received.add(null);
                return;
            }
            // Trial decoding works on a duplicate, so a failed attempt leaves the original's
            // position alone for decodeEnvelope.
            ByteBuffer copy = message.duplicate();
            try {
                codec.decodeMethodCall(copy);
            } catch (RuntimeException notACall) {
                try {
                    received.add(codec.decodeEnvelope(message));
                } catch (FlutterException e) {
                    received.add(e);
                }
                return;
            }
            // Rewinding puts the position back at zero before the platform handler decodes the
            // call.
            message.rewind();
            platform.onMessage(message, reply);
        });
    }

    /** Calls the stream's method as Dart does and returns the platform's answer. */
    public Object call(String method, Object arguments) {
        List<Object> replies = new ArrayList<>();
        // The reply is captured into a local list rather than awaited.
        messenger.send(channel, codec.encodeMethodCall(new MethodCall(method, arguments)),
                reply -> replies.add(codec.decodeEnvelope(reply)));
        shadowOf(Looper.getMainLooper()).idle();
        // One idle must be enough for the reply to be delivered, because get(0) throws if the list
        // is still empty.
        return replies.get(0);
    }
}
