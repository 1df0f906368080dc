package app.transportmodel;

/**
 * A transport event.
 */
public class EventRecord {
}
