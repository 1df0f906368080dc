/*
 * Both references are final and fixed at construction; the field is typed ThreadPoolExecutor, not
 * plain Executor, which is what exposes shutdown.
 */
package app.emoji;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Relays the metadata loader's outcome to the callback, then shuts the executor down.
 */
public class LoaderCallbackRelay {
    public final LoaderCallback callback;
    public final ThreadPoolExecutor executor;

    public LoaderCallbackRelay(LoaderCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }
}
