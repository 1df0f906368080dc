/*
 * Robolectric tests of two media sources: PathMediaSource attached to a PlayerWrapper that wraps a
 * SoundPool, and ByteArrayMediaSource, whose data source serves reads from a byte array.
 * SecurityState is reset after every test so state set in one test does not carry into the next.
 */
package app.media.source;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.media.AudioAttributes;
import android.media.SoundPool;

import app.media.player.PlayerWrapper;
import app.security.SecurityState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaSourceTest {
    @After
    public void tearDown() {
        SecurityState.reset();
    }

    @Test
    public void pathSourceReplacesTheSoundOfASoundPoolPlayer() {
        // One stream and default AudioAttributes are enough for sounds to be loaded.
        SoundPool pool = new SoundPool.Builder().setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder().build()).build();
        PlayerWrapper wrapper = new PlayerWrapper(pool);
        PathMediaSource first = new PathMediaSource("/sdcard/a.wav", false);
        PathMediaSource second = new PathMediaSource("/sdcard/b.wav", true);

        first.attachToPlayer(wrapper);
        // The first sound id is saved before the second attach replaces it.
        Integer firstSound = wrapper.getSoundId();
        second.attachToPlayer(wrapper);

        assertSame(second, wrapper.getSource());
        // Attaching a second source loads a new sound and makes the wrapper point at the new
        // source.
        assertNotEquals(firstSound, wrapper.getSoundId());
        assertEquals(new PathMediaSource("/sdcard/b.wav", true), second);
        // Equality depends on both the path and the boolean, so the same path with false differs.
        assertNotEquals(new PathMediaSource("/sdcard/b.wav", false), second);
    }

    @Test
    public void bytesSourceReadsCutAtTheEndAndCannotJoinASoundPool() throws Exception {
        ByteArrayMediaSource source = new ByteArrayMediaSource(new byte[] {1, 2, 3, 4, 5});
        ByteArrayMediaDataSource data = source.getDataSource();
        byte[] buffer = new byte[4];

        // A read past the end is cut to the bytes that remain; at the end there are none.
        assertEquals(2, data.readAt(3, buffer, 1, 3));
        // Reading from offset 3 of five bytes leaves only 4 and 5; they land at buffer index 1,
        // and the other slots are untouched.
        assertArrayEquals(new byte[] {0, 4, 5, 0}, buffer);
        // Offset 5 equals the length, so there is nothing left and the read returns -1.
        assertEquals(-1, data.readAt(5, buffer, 0, 1));

        SoundPool pool = new SoundPool.Builder().build();
        // A byte-array source has no path for SoundPool to load, so attaching throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> source.attachToPlayer(new PlayerWrapper(pool)));
    }
}
