/*
 * Hands out one shared MainExecutor, created on first request, which builds and owns a single
 * AppExecutors.
 */
package app.concurrent;

/**
 * Lazily created singleton that owns an {@link AppExecutors}.
 */
public final class MainExecutor extends Defaults2 {

    public static volatile MainExecutor instance;
    public final AppExecutors executors;

    private MainExecutor() {
        executors = new AppExecutors();
    }

    public static MainExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        // Rechecking under the class lock keeps two racing first callers from both creating an
        // instance.
        synchronized (MainExecutor.class) {
            if (instance == null) {
                instance = new MainExecutor();
            }
        }
        return instance;
    }
}
