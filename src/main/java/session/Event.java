package session;

/**
 * A session event.
 */
public class Event {
}
