/*
 * Subclasses supply all(); executor is a mutable field that stays null until assigned.
 */
package app.remote;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * A Remote Config instance: the executor its work runs on, and all of its values.
 */
public abstract class RemoteConfig {
    public Executor executor;

    public abstract Map<String, Object> all();
}
