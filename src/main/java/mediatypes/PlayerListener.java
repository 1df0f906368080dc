/*
 * Single-method listener that receives each PlayerEvent.
 */
package mediatypes;

/**
 * Told of player events.
 */
public interface PlayerListener {
    void onEvent(PlayerEvent event);
}
