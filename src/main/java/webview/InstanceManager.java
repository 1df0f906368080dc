/*
 * Maps Long identifiers to objects; register boxes the identifier and stores the pair.
 */
package webview;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the objects that Dart knows by identifier.
 */
public class InstanceManager {
    public final Map<Long, Object> instances = new HashMap<>();

    public void register(long identifier, Object instance) {
        // HashMap.put, so a repeated identifier replaces the earlier instance.
        instances.put(identifier, instance);
    }
}
