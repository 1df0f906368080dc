/*
 * Single-method sink for ConsentChanged events, so a lambda can implement it.
 */
package events;

/**
 * Hands events to their subscribers; whoever creates a ConsentStore gives it one.
 */
public interface Dispatcher {
    void dispatch(ConsentChanged event);
}
