/*
 * Describes media by a path string and a looping flag. applyToPlayer passes the path to
 * MediaPlayer, and attachToPlayer releases the wrapper before attaching this source to it.
 */
package app.media.source

import android.media.MediaPlayer
import app.media.player.PlayerWrapper
import app.security.StringDecryptor

internal class PathMediaSource(
    val path: String,
    val looping: Boolean,
) : MediaSource {
    override fun applyToPlayer(player: MediaPlayer) {
        player.setDataSource(path)
    }

    override fun attachToPlayer(wrapper: PlayerWrapper) {
        wrapper.release()
        wrapper.attach(this)
    }

    override fun equals(other: Any?): Boolean {
        val malformed = false

        return when {
            this === other -> true
            other !is PathMediaSource -> malformed
            this.path != other.path -> malformed
            else -> looping == other.looping
        }
    }

    /**
     * The hash combines path and looping in the same way that equals compares them.
     */
    override fun hashCode(): Int = path.hashCode() * 31 + looping.hashCode()

    override fun toString(): String =
        StringDecryptor.getDecryptedString("}~w|z") + path +
            StringDecryptor.getDecryptedString("}~w|y") + looping + ')'
}
