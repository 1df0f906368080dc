/*
 * Abstract plugin base with one static map shared by all subclasses and instances, plus an
 * abstract reset that may throw.
 */
package notifications;

import java.util.HashMap;
import java.util.Map;

/**
 * The messaging plugin: its cache, and reset().
 */
public abstract class MessagingPlugin {
    public static final Map<String, Object> cache = new HashMap<>();

    public abstract void reset() throws Exception;
}
