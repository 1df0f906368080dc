package mediatypes;

/**
 * A player event.
 */
public class PlayerEvent {
}
