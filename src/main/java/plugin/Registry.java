/*
 * Static, mutable name-to-instance map shared by all callers. The class cannot be instantiated.
 */
package plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * The plugin's instances.
 */
public final class Registry {
    public static final Map<String, Object> INSTANCES = new HashMap<>();

    private Registry() {
    }
}
