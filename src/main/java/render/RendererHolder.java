/*
 * Links a renderer to its Owner, whose Player receives PlaybackSettings through
 * setPlaybackSettings; both fields start null.
 */
package render;

import mediatypes.PlaybackSettings;

/**
 * Holds the owner of a renderer, whose player takes the playback settings.
 */
public class RendererHolder {
    public static class Owner {
        public Player player;
    }

    public interface Player {
        void setPlaybackSettings(PlaybackSettings settings);
    }

    public Owner owner;
}
