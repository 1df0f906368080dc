/*
 * Keeps a liveness session's mutable state in public fields, and start, which is abstract, takes a
 * config, a request, a handle and a delay. EventQueue schedules tasks with an int delay and can
 * flush them. SessionState leaves reset to subclasses, and its ItemSink takes lists of items.
 */
package app.callbacks;

import java.util.List;

/**
 * The liveness session manager: its state, the pending request and response, the session state and the event queue.
 */
public abstract class SessionManager {
    public interface EventQueue {
        void enqueue(int delay, Runnable task);

        void flush();
    }

    public abstract static class SessionState {
        public interface ItemSink {
            void submit(List<?> items);
        }

        public int phase;
        public ItemSink itemSink;
        public String label;
        public String detail;
        public SessionError lastError;

        public abstract void reset();
    }

    public int state;
    public Object pendingRequest;
    public Object pendingResponse;
    public SessionState sessionState;
    public Object config;
    public Object key;
    public long timestamp;
    public Object transport;
    public Object handle;
    public EventQueue events;

    public abstract void start(Object config, SessionRequest request, Object handle, long delay);
}
