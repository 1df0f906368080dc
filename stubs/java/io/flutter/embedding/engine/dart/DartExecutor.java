// Stand-in for the Flutter engine's io.flutter.embedding.engine.dart.DartExecutor, the engine's BinaryMessenger.
// The Dart side can't be had here, so this messenger is a loopback: a message sent on a channel goes to the handler
// that the platform side registered for that channel name. Whoever sends plays Dart (a test, the start host).
// Messages are handled on the main thread, or on the handler's background task queue; a channel without a handler,
// or a handler that throws, answers with a null reply (not implemented).
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DartExecutor implements BinaryMessenger {
    private static final class SerialTaskQueue implements TaskQueue {
        final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "flutter-background-task-queue");
            thread.setDaemon(true);
            return thread;
        });
    }

    private static final class Registration {
        final BinaryMessageHandler handler;
        final SerialTaskQueue taskQueue;

        Registration(BinaryMessageHandler handler, TaskQueue taskQueue) {
            this.handler = handler;
            this.taskQueue = (SerialTaskQueue) taskQueue;
        }
    }

    private final Map<String, Registration> handlers = new TreeMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public TaskQueue makeBackgroundTaskQueue() {
        return new SerialTaskQueue();
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        Registration registration;
        synchronized (handlers) {
            registration = handlers.get(channel);
        }
        BinaryReply reply = callback != null ? callback : ignored -> {};
        if (registration == null) {
            // This null reply comes at once, on the sender's thread, before send returns; the
            // engine's replies come asynchronously.
            reply.reply(null);
            return;
        }
        Runnable delivery = () -> {
            try {
                // The reply callback runs on whatever thread the handler replies from, which here
                // is the main thread or the queue's thread, while the engine runs reply callbacks
                // for sends on the platform thread.
                registration.handler.onMessage(message, reply);
            } catch (RuntimeException e) {
                reply.reply(null);
            }
        };
        if (registration.taskQueue != null) {
            registration.taskQueue.executor.execute(delivery);
        } else {
            mainHandler.post(delivery);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        setMessageHandler(channel, handler, null);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue taskQueue) {
        synchronized (handlers) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, new Registration(handler, taskQueue));
            }
        }
    }

    /** The channel names that have a handler, sorted (for the start host's report). */
    public List<String> getChannels() {
        synchronized (handlers) {
            return new ArrayList<>(handlers.keySet());
        }
    }
}
