/*
 * Acts as the Dart end of a channel. invoke and send post a method call or a basic message on the
 * given messenger, and the reply callback stores the answer in an AtomicReference. await then
 * pumps the Robolectric main looper between short sleeps until that reference is filled.
 * Method-call outcomes are tagged lists, so tests can compare success, error and notImplemented
 * with plain list equality.
 */
package io.flutter.embedding.engine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodChannel;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Test helper that plays Dart on the stand-in engine's loopback messenger and waits for each answer. */
public final class DartSide {
    private DartSide() {}

    /** ["success", result], ["error", code, message, details] or ["notImplemented"]. */
    public static List<Object> invoke(BinaryMessenger messenger, String channel, String method, Object arguments) {
        // Every callback stores a non-null list, so even a success with a null result ends the
        // wait.
        AtomicReference<List<Object>> answer = new AtomicReference<>();
        new MethodChannel(messenger, channel).invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer.set(Arrays.asList("success", result));
            }

            @Override
            public void error(String code, String message, Object details) {
                answer.set(Arrays.asList("error", code, message, details));
            }

            @Override
            public void notImplemented() {
                answer.set(Arrays.asList("notImplemented"));
            }
        });
        return await(answer);
    }

    public static <T> T send(BinaryMessenger messenger, String channel, MessageCodec<T> codec, T message) {
        AtomicReference<T> answer = new AtomicReference<>();
        // The reply is stored as it comes. A null reply therefore looks like no answer, and the
        // wait ends in the no answer error.
        new BasicMessageChannel<>(messenger, channel, codec).send(message, answer::set);
        return await(answer);
    }

    /** Runs the main looper until the answer has come from whichever thread gives it. */
    public static <T> T await(AtomicReference<T> answer) {
        // At most 500 rounds with a 10 ms sleep each, so roughly five seconds of waiting. Idling
        // runs work queued on the main looper, and the sleep lets a reply posted from another
        // thread arrive before the next check.
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (answer.get() == null) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // The last round can end without an answer, so the reference is checked once more before
        // it is returned.
        if (answer.get() == null) {
            throw new AssertionError("no answer");
        }
        return answer.get();
    }
}
