package app.concurrent;

import app.support.PoolThreadFactory;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Executors;

/**
 * Holds a main-thread handler slot and creates handlers for loopers.
 */
public final class AppExecutors extends Defaults2 {

    public final Object lock = new Object();

    public volatile Handler mainHandler;

    public AppExecutors() {
        Executors.newFixedThreadPool(4, new PoolThreadFactory(2));
    }

    public static Handler createHandler(Looper looper) {
        // From API 28 (P) the async handler comes from HandlerCompat. Below that, the
        // three-argument constructor is tried by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return HandlerCompat.createAsync(looper);
        } else {
            // older releases only offer the three-argument constructor through reflection
            try {
                // Any caught reflective failure falls back to a plain Handler on the same looper,
                // so this branch returns a handler or throws, never null.
                return Handler.class
                        .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                        .newInstance(looper, null, true);

            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                // ignore and fall through
            } catch (InvocationTargetException e) {
                // fall through to the same fallback
            }
            // fall back to a plain handler
            return new Handler(looper);
        }
    }
}
