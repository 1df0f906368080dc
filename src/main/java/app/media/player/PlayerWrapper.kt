/*
 * Wraps a SoundPool: attach stores the source and loads its path as one sound; release unloads
 * that sound and clears both fields.
 */
package app.media.player

import android.media.SoundPool
import app.media.source.PathMediaSource

/** A low-latency player on a sound pool: holds the one sound loaded from the attached source. */
internal class PlayerWrapper(val soundPool: SoundPool) {
    var source: PathMediaSource? = null

    var soundId: Int? = null

    fun attach(source: PathMediaSource) {
        this.source = source
        soundId = soundPool.load(source.path, 1)
    }

    fun release() {
        // soundId is null before any attach, so release does nothing then, and a second release is
        // harmless.
        soundId?.let { soundPool.unload(it) }
        soundId = null
        source = null
    }
}
