package events;

/**
 * An event sent to Dart.
 */
public class EventPayload {
}
