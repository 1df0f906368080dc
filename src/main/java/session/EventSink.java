/*
 * Callback interface: implementers receive each session Event through onEvent.
 */
package session;

/**
 * Takes session events.
 */
public interface EventSink {
    void onEvent(Event event);
}
