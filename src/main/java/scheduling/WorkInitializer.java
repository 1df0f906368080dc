/*
 * Holds a store and a Scheduler whose schedule takes an EventContext, an attempt number and a
 * force flag.
 */
package scheduling;

import transport.EventContext;

/**
 * Reschedules the stored transport contexts.
 */
public class WorkInitializer {
    public interface Scheduler {
        void schedule(EventContext context, int attempt, boolean force);
    }

    public Object store;
    public Scheduler scheduler;
}
