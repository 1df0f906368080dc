package audio;

import android.media.AudioRecord;

/**
 * The microphone input of a recording.
 */
public class AudioSource {
    public final AudioRecord audioRecord;

    public AudioSource(AudioRecord audioRecord) {
        this.audioRecord = audioRecord;
    }

    public void release() {
        audioRecord.release();
    }
}
