package app.source;

/**
 * A media load event.
 */
public class LoadEvent {
}
