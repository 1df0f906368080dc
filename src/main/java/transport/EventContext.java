package transport;

/**
 * A transport context of stored events.
 */
public class EventContext {
}
