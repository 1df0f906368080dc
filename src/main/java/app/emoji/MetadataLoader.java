/*
 * Each instance has its own lock object to synchronize on; executor stays null until assigned.
 */
package app.emoji;

import java.util.concurrent.Executor;

/**
 * Loads the emoji metadata on its executor.
 */
public abstract class MetadataLoader {
    public final Object lock = new Object();
    public Executor executor;

    public abstract void load(LoaderCallbackRelay callback);
}
