/*
 * DEFAULT is one shared instance, so orDefault(null) returns the same object every time.
 */
package mediatypes;

/**
 * Playback settings (speed and pitch); orDefault gives the defaults for null.
 */
public class PlaybackSettings {
    public static final PlaybackSettings DEFAULT = new PlaybackSettings();

    public static PlaybackSettings orDefault(PlaybackSettings settings) {
        return settings == null ? DEFAULT : settings;
    }
}
