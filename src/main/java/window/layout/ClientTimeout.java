/*
 * Spreads window layout updates under one ReentrantLock. accept stores the value and passes it on,
 * addCallback replays the stored value before it registers, and removeCallback unregisters. Replay
 * and registration run under the same lock as accept, so a callback added while an update is
 * arriving neither misses that update nor receives it twice. The LinkedHashSet keeps callbacks in
 * the order they were added, and adding the same callback again replays the last value to it but
 * does not store it twice.
 */
package window.layout;

import android.content.Context;

import androidx.window.layout.WindowLayoutInfo;

import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The one listener WindowLayoutConsumer registers with the window component for a context. It
 * passes each layout it receives to every callback added for that context, and a callback added
 * later first gets the last layout seen.
 */
public final class ClientTimeout implements java.util.function.Consumer<WindowLayoutInfo> {
    public final Context context;
    public final ReentrantLock lock = new ReentrantLock();
    public final LinkedHashSet<androidx.core.util.Consumer> callbacks = new LinkedHashSet<>();
    /**
     * Null until the first accept, so a callback added before any layout arrives gets nothing
     * replayed.
     */
    public WindowLayoutInfo lastValue;

    public ClientTimeout(Context context) {
        this.context = context;
    }

    @Override
    public void accept(WindowLayoutInfo value) {
        lock.lock();
        try {
            lastValue = value;
            for (androidx.core.util.Consumer callback : callbacks) {
                callback.accept(value);
            }
        } finally {
            lock.unlock();
        }
    }

    public void addCallback(androidx.core.util.Consumer callback) {
        lock.lock();
        try {
            if (lastValue != null) {
                callback.accept(lastValue);
            }
            callbacks.add(callback);
        } finally {
            lock.unlock();
        }
    }

    public void removeCallback(androidx.core.util.Consumer callback) {
        lock.lock();
        try {
            callbacks.remove(callback);
        } finally {
            lock.unlock();
        }
    }

    public boolean isEmpty() {
        return callbacks.isEmpty();
    }
}
