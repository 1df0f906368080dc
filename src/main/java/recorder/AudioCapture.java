package recorder;

import app.callbacks.Strings;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.io2.FileDeleter;
import app.security.StringDecryptor;

import audio.AudioSource;
import audio.RecorderConfig;
import audio.RecorderEvent;

import playback.AudioPlayer;

import readers.AacReader;
import readers.AudioReader;
import readers.FlacReader;
import readers.M4aReader;
import readers.NullReader;
import readers.OggReader;
import readers.PcmReader;
import readers.WavReader;

// This class creates audio readers based on the RecorderConfig.
public final class AudioCapture {
    public final RecorderConfig config;
    public final DefaultOptions listener;
    public final AtomicBoolean recording;
    public final AtomicBoolean stopping;
    public final Semaphore semaphore;
    public final ExecutorService executor;
    public AudioSource source;
    public AudioPlayer player;
    public boolean releaseRequested;

    public AudioCapture(RecorderConfig config, DefaultOptions listener) {
        this.config = config;
        this.listener = listener;
        this.recording = new AtomicBoolean(false);
        this.stopping = new AtomicBoolean(false);
        // Starts with zero permits, so an acquirer blocks until start releases one.
        this.semaphore = new Semaphore(0);
        // One worker thread, so submitted tasks run one at a time in order.
        this.executor = Executors.newSingleThreadExecutor();
    }

    public final boolean isRecording() {
        // True only once a player exists and the flag is set.
        return player != null && recording.get();
    }

    public final void start() {
        // The capture runs on the executor and waits there for the permit below.
        executor.execute(this::capture);
        recording.set(true);
        stopping.set(false);
        // The flags are set before the permit is released, so a thread woken by it sees recording
        // true and stopping false.
        semaphore.release();
        listener.events.post(RecorderEvent.STARTED);
    }

    /**
     * Once start's permit is taken, writes the microphone's 16-bit samples through the format's reader into the
     * output file while recording is set. Release ends it and waits for it before it closes the output.
     */
    private void capture() {
        try {
            semaphore.acquire();
            player = createReader().open(config);
            int channels = config.numChannels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
            int frameSize = 2 * config.numChannels;
            // The buffer holds whole frames, which the host's minimum for stereo need not be.
            int size = (AudioRecord.getMinBufferSize(config.sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT)
                    + frameSize - 1) / frameSize * frameSize;
            AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, config.sampleRate, channels,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            source = new AudioSource(record);
            record.startRecording();
            short[] samples = new short[size / 2];
            while (recording.get()) {
                int count = record.read(samples, 0, samples.length);
                if (count < 0) throw new IllegalStateException("AudioRecord.read failed: " + count);
                player.write(samples, count);
            }
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    /**
     * Picks the reader matching the configured format; unknown formats throw.
     */
    public final AudioReader createReader() {
        String format = config.format;
        if (format.equals(StringDecryptor.getDecryptedString("~{z"))) return new WavReader();
        if (format.equals(StringDecryptor.getDecryptedString("~{t"))) return new M4aReader();
        if (format.equals(StringDecryptor.getDecryptedString("~zt"))) return new AacReader();
        if (format.equals(StringDecryptor.getDecryptedString("~zq"))) return new OggReader();
        if (format.equals(StringDecryptor.getDecryptedString("~zw"))) return new FlacReader();
        if (format.equals(StringDecryptor.getDecryptedString("~zs"))) return new PcmReader();
        // Three formats share the NullReader.
        if (format.equals(StringDecryptor.getDecryptedString("~zu")) || format.equals(StringDecryptor.getDecryptedString("~zr")) || format.equals(StringDecryptor.getDecryptedString("}xw"))) return new NullReader();
        // An unknown format throws a checked Exception that this method does not declare.
        throw sneakyThrow(new Exception(Strings.concat(StringDecryptor.getDecryptedString("tyt"), config.format)));
    }

    public final void release() {
        DefaultOptions listener = this.listener;
        try {
            // The capture ends its loop, and has written its last samples before anything is released.
            recording.set(false);
            executor.shutdown();
            executor.awaitTermination(1, TimeUnit.SECONDS);
            if (source != null) {
                AudioRecord record = source.audioRecord;
                try {
                    // Stop the underlying recording if it is still running
                    if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) record.stop();
                } catch (IllegalStateException ignored) {}
            }
            if (source != null) source.release();
            // Fields are cleared so a repeated release skips what is already freed.
            source = null;
            if (player != null) player.release();
            player = null;
            // The output file is deleted only when a release was requested.
            if (releaseRequested) FileDeleter.deleteIfExists(this.config.outputFile);
        } catch (Exception e) {
            // Errors go to the listener rather than the caller; onReleased still runs afterwards.
            listener.onError(e);
        } finally {
            listener.onReleased();
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
