/*
 * An abstract base that holds one logger for the class, plus a public name-to-backend map and a
 * guard object, both null until assigned.
 */
package app.transport;

import java.util.Map;
import java.util.logging.Logger;

/**
 * Schedules transport events: the backends by name and the guard of the event store.
 */
public abstract class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger(EventScheduler.class.getName());

    public Map<String, Object> backendRegistry;
    public Object guard;
}
