// Stand-in for the Flutter engine's io.flutter.plugin.common.BinaryMessenger (the engine is a host that can't be had
// here): the byte channel between the platform side and Dart. The stand-in's implementation is
// io.flutter.embedding.engine.dart.DartExecutor, a loopback.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    /** A queue on which a channel's messages are handled off the main thread, one after another. */
    interface TaskQueue {}

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        /** A null reply means that no handler answered (not implemented). */
        void reply(ByteBuffer reply);
    }

    TaskQueue makeBackgroundTaskQueue();

    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue taskQueue);
}
