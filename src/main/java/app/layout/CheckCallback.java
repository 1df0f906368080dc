/*
 * Defers every MethodChannel.Result answer by posting a call on the wrapped result to a Handler on
 * the main looper.
 */
package app.layout;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

/**
 * Wraps a method call's result so that an answer given on a worker thread reaches it on the main
 * thread.
 */
public class CheckCallback implements MethodChannel.Result {
    public final MethodChannel.Result delegate;

    /**
     * Each wrapper gets its own handler, and because every answer is queued, even one given on the
     * main thread runs only after the current message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CheckCallback(MethodChannel.Result delegate) {
        this.delegate = delegate;
    }

    @Override
    public void success(Object result) {
        handler.post(() -> delegate.success(result));
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        handler.post(() -> delegate.error(errorCode, errorMessage, errorDetails));
    }

    @Override
    public void notImplemented() {
        handler.post(delegate::notImplemented);
    }
}
