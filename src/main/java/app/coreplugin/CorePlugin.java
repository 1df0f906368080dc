/*
 * A static holder whose private constructor prevents instances; cache is one HashMap shared by
 * every caller in the process.
 */
package app.coreplugin;

import java.util.HashMap;
import java.util.Map;

/**
 * The Firebase core plugin: its cache and the options as Dart reads them; how the options are encoded is not in the first commit.
 */
public final class CorePlugin {
    public static final Map<String, Object> cache = new HashMap<>();

    private CorePlugin() {
    }

    /**
     * Takes and returns untyped objects, so callers cast the result themselves.
     */
    public static Object encodeOptions(Object options) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
