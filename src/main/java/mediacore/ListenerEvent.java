/*
 * Called once per listener with that listener, so one event can reach many listeners.
 */
package mediacore;

/**
 * An event that is invoked on each listener.
 */
public interface ListenerEvent {
    void invoke(Object listener);
}
