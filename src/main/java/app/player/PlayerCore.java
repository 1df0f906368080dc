/*
 * Returns the current timeline untyped, so callers cast it themselves.
 */
package app.player;

/**
 * The player: its current timeline.
 */
public interface PlayerCore {
    Object currentTimeline();
}
