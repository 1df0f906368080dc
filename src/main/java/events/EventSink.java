/*
 * Plain mutable holder of the two untyped values a stream's events are sent with.
 */
package events;

/**
 * Sends events of one stream to Dart: its API and identifier.
 */
public class EventSink {
    public Object api;
    public Number identifier;
}
