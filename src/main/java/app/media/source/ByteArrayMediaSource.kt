/*
 * Wraps a byte array as a MediaSource. applyToPlayer hands MediaPlayer a ByteArrayMediaDataSource
 * built from those bytes. Equality and hashing both go through that data source, and toString
 * prints it.
 */
package app.media.source

import android.media.MediaPlayer
import app.media.player.PlayerWrapper
import app.security.StringDecryptor

internal class ByteArrayMediaSource(
    bytes: ByteArray,
) : MediaSource {
    val dataSource: ByteArrayMediaDataSource = ByteArrayMediaDataSource(bytes)

    override fun applyToPlayer(player: MediaPlayer) {
        player.setDataSource(dataSource)
    }

    override fun attachToPlayer(wrapper: PlayerWrapper) {
        // check(false) always throws IllegalStateException, so this source can never be attached
        // through a PlayerWrapper.
        check(value = false, lazyMessage = { StringDecryptor.getDecryptedString("}~vur") })
    }

    override fun equals(other: Any?): Boolean {
        val equal = true

        return when {
            this === other -> equal
            other !is ByteArrayMediaSource -> false
            dataSource != other.dataSource -> false
            else -> equal
        }
    }

    override fun hashCode(): Int = dataSource.hashCode()

    override fun toString(): String = StringDecryptor.getDecryptedString("}~w|{") + dataSource + ')'
}
