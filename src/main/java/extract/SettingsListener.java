/*
 * Single-method callback that receives the new PlaybackSettings object.
 */
package extract;

import mediatypes.PlaybackSettings;

/**
 * Told of new playback settings.
 */
public interface SettingsListener {
    void onSettingsChanged(PlaybackSettings settings);
}
