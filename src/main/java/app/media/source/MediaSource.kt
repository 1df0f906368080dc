/*
 * Two ways a source reaches playback: it configures a MediaPlayer directly, or it is attached to a
 * PlayerWrapper that loads it into a SoundPool.
 */
package app.media.source

import android.media.MediaPlayer
import app.media.player.PlayerWrapper

/** Where a player's audio comes from: set on a media player, or attached to a sound-pool player. */
internal interface MediaSource {
    fun applyToPlayer(player: MediaPlayer)

    fun attachToPlayer(wrapper: PlayerWrapper)
}
