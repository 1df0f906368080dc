/*
 * Static-only class, with a private constructor, holding a shared mutable counter and two
 * conversion helpers.
 */
package app.remoteconfig;

import app.remote.RemoteConfig;
import java.util.Map;

/**
 * The Firebase Remote Config plugin: its call counter and the config as Dart reads it; how it is encoded is not in the first commit.
 */
public final class RemoteConfigPlugin {
    /**
     * counter is a plain static int with no synchronization, shared by every caller in the
     * process.
     */
    public static int counter;

    private RemoteConfigPlugin() {
    }

    public static Map<Object, Object> configProperties(RemoteConfig config) {
        throw new UnsupportedOperationException("not in the first commit");
    }

    public static Object encodeAll(Map<String, Object> values) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
