/*
 * Passes YUV frames, from an ImageReader surface or from images handed in directly, to a frame
 * callback and to any number of live MediaCodec encoders, each writing its own MPEG-4 file. Each
 * frame is wrapped once in a YuvFrame and handed, under a shared lock, to every registered
 * encoder. An encoder registers itself when built, queues input on the delivering thread and
 * drains output on its own worker thread into a muxer created on first output. stop unregisters
 * it, ends and joins that worker, then stops and releases the codec, while the chosen encoder name
 * and a captured call stack live in companion state.
 */
package com.zenmebex.internal

import android.graphics.ImageFormat
import android.media.Image
import android.media.ImageReader
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import app.liveness2.ErrorCallback
import com.zenmebex.liveness.sdk.customization.SessionConfig
import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread

/**
 * Owns the input reader, its handler thread and the set of active encoders, and release tears all
 * three down.
 */
internal class VideoRecorder(
    private val width: Int,
    private val height: Int,
    private val config: SessionConfig,
    private val version: PrefsStore,
    private val landscape: Boolean,
    private val onFrame: (YuvFrame) -> Unit
) {

    /**
     * Guards analyses, so frame delivery never overlaps adding or removing an encoder.
     */
    private val lock = Any()

    /**
     * Started only when landscape is true, yet release quits it in every case.
     */
    private val thread = HandlerThread("")

    /**
     * Holds at most two images; acquireLatestImage later skips older queued frames.
     */
    private val reader = createImageReader(width, height)

    /**
     * Encoders that are currently recording; each adds itself in its init block and removes itself
     * in stop.
     */
    private val analyses = mutableListOf<VideoEncoder>()

    init {
        if (landscape) {
            thread.start()
            // One holder is created here and passed to every frame from this listener.
            val set = YuvFrame.ByteHolder()
            reader.setOnImageAvailableListener(
                { onImageAvailable(it, set) }, Handler(thread.looper)
            )
        }
    }

    /**
     * Images drawn into this surface reach the encoders only when landscape was true, since
     * otherwise no listener is set.
     */
    val surface: Surface get() = reader.surface

    private fun createImageReader(w: Int, h: Int): ImageReader {
        val reader = ImageReader.newInstance(w, h, ImageFormat.YUV_420_888, 2)
        recordCallerTrace()
        return reader
    }

    // Keeps the class and method names of the current call stack in callerTrace.
    private fun recordCallerTrace() {
        runCatching {
            val stackTrace = Thread.currentThread().stackTrace
            callerTrace = StringBuilder()
            for (element in stackTrace) {
                callerTrace?.append(element.className + "" + element.methodName)
                callerTrace?.append("")
            }
        }
    }

    /**
     * Unlike onImageAvailable, this passes no ByteHolder and never closes the image, so the caller
     * keeps ownership of it.
     */
    fun processImage(image: Image) {
        val tag = YuvFrame(image, config)
        onFrame.invoke(tag)
        synchronized(lock) { analyses.forEach { it.encodeFrame(tag) } }
    }

    private fun onImageAvailable(reader: ImageReader, set: YuvFrame.ByteHolder) {
        val image = reader.acquireLatestImage() ?: return
        // The image is closed once every encoder has queued it, so encodeFrame must copy its data
        // before returning.
        image.use {
            val tag = YuvFrame(image, config, set)
            onFrame.invoke(tag)
            synchronized(lock) { analyses.forEach { it.encodeFrame(tag) } }
        }
    }

    fun release() {
        // Iterates a copy because stop removes the encoder from analyses, and the JVM monitor is
        // reentrant, so stop taking the same lock cannot deadlock.
        synchronized(lock) { analyses.toList().forEach { it.stop() } }
        runCatching { reader.close() }
        thread.quit()
    }

    /**
     * The encoder starts recording as soon as it is built, and the returned Recording is the only
     * handle for stopping it.
     */
    fun createEncoder(
        file: File,
        rotation: Int,
        orientation: Int?,
        listener: ErrorCallback
    ): Recording {
        return VideoEncoder(file, rotation, orientation, listener)
    }

    interface Recording {
        fun stop()
    }

    inner class VideoEncoder(
        file: File,
        rotation: Int,
        orientation: Int?,
        private val listener: ErrorCallback
    ) : ErrorCallback, Recording {

        private val running = AtomicBoolean(true)

        /**
         * The rotation key is written only for positive values, so zero or a negative rotation
         * leaves it unset.
         */
        private val format =
            MediaFormat.createVideoFormat(VIDEO_MIME_TYPE, width, height).apply {
                if (rotation > 0) {
                    setInteger("", rotation)
                }
                setInteger("", 30)
                setInteger("", -1)
            }

        // Takes the first encoder of the video type not excluded for this device, else the first one found.
        private val codec = run {
            // If no encoder supports the type, encoderNames.first() throws and construction fails.
            selectedEncoder = (encoderNames - excludedEncoders(config)).firstOrNull() ?: encoderNames.first()
            MediaCodec.createByCodecName(selectedEncoder!!)
        }

        /**
         * True only when semi-planar input was configured, which makes encodeFrame copy raw bytes;
         * a CodecException falls back to flexible input driven through getInputImage.
         */
        private val muxerReady = try {
            if (config.useSemiPlanarInput) {
                format.setInteger("", MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                true
            } else {
                format.setInteger("", MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                false
            }
        } catch (e: MediaCodec.CodecException) {
            format.setInteger("", MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            false
        }

        /**
         * Properties initialize in source order, so the codec is started and registered here
         * before the worker thread below is created.
         */
        init {
            codec.start()
            synchronized(lock) { analyses.add(this) }
        }

        fun encodeFrame(tag: YuvFrame) {
            try {
                // Waits at most 10 microseconds; when no input buffer is free the frame is
                // dropped.
                val index = codec.dequeueInputBuffer(10)
                if (index < 0) return
                if (!muxerReady) {
                    val position = codec.getInputBuffer(index)!!.position()
                    val inputImage = codec.getInputImage(index)
                    if (inputImage != null) {
                        tag.copyImage(inputImage)
                        // The size is a full 4:2:0 frame; for 640x480 that is 640*480*3/2 = 460800
                        // bytes.
                        codec.queueInputBuffer(index, position, tag.width * tag.height * 3 / 2, tag.timestamp, 0)
                    } else {
                        // With no input image the timestamp is still queued, but with zero length.
                        codec.queueInputBuffer(index, 0, 0, tag.timestamp, 0)
                    }
                    return
                }
                val buffer = codec.getInputBuffer(index)!!
                val position = buffer.position()
                val bytes = tag.data
                if (tag.isPacked) {
                    // Luma plane as is, chroma plane rearranged.
                    buffer.put(bytes, 0, bytes.size * 2 / 3)
                    // For a 460800-byte frame the luma part is 307200 bytes, and the last argument
                    // is 460800/6 = 76800.
                    YuvUtils.putSwappedChroma(buffer, bytes, bytes.size * 2 / 3, bytes.size / 6)
                } else {
                    buffer.put(bytes)
                }
                codec.queueInputBuffer(index, position, bytes.size, tag.timestamp, 0)
            } catch (e: Exception) {
                onError(e)
            }
        }

        /**
         * Besides notifying the listener, every error also stores true in the prefs store.
         */
        override fun onError(e: Throwable) {
            listener.onError(e)
            version.putBoolean("", true)
        }

        override fun stop() {
            // Only the call that actually removes the encoder goes on, so repeated stops do
            // nothing.
            val removed = synchronized(lock) { analyses.remove(this) }
            if (removed) {
                running.set(false)
                // Joining first means the worker has finished with the output buffers before the
                // codec is stopped and released.
                worker.join()
                runCatching { codec.stop() }
                runCatching { codec.release() }
            }
        }

        private val worker = thread(name = "") {
            val info = MediaCodec.BufferInfo()

            var muxer: MediaMuxer? = null
            var track = 0

            try {
                while (running.get()) {
                    // Negative results, such as a timeout or a format change, are skipped and the
                    // loop polls again.
                    val index = codec.dequeueOutputBuffer(info, 10)
                    if (index < 0) continue

                    try {
                        // Config and end-of-stream buffers are not written, but the finally block
                        // still releases them because it also runs on continue.
                        if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) continue
                        if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) continue

                        // The muxer is created on the first data buffer, when codec.outputFormat
                        // can be given to addTrack; if none ever arrives, no file is written.
                        if (muxer == null) {
                            muxer = MediaMuxer(
                                file.path,
                                MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4
                            ).apply {
                                // A null orientation leaves apply early, so no hint is set.
                                setOrientationHint(orientation ?: return@apply)
                            }

                            track = muxer.addTrack(codec.outputFormat)
                            muxer.start()
                        }

                        val buffer = codec.getOutputBuffer(index)!!
                        muxer.writeSampleData(track, buffer, info)
                    } finally {
                        codec.releaseOutputBuffer(index, false)
                    }
                }
            } catch (e: Exception) {
                // Any failure ends the loop, is reported, and then whatever muxer exists is
                // stopped and released.
                onError(e)
            }

            muxer?.let {
                runCatching { it.stop() }
                runCatching { it.release() }
            }
        }
    }

    companion object {
        private val TAG = ""

        private const val VIDEO_MIME_TYPE = ""

        /**
         * Computed once when the class loads: regular codecs that encode the video type, in list
         * order.
         */
        val encoderNames: List<String> = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
            .asSequence()
            .filter { it.isEncoder && VIDEO_MIME_TYPE in it.supportedTypes }
            .map { it.name }
            .toList()

        /**
         * Overwritten by each new encoder, so it holds the most recent choice.
         */
        var selectedEncoder: String? = ""

        var callerTrace: StringBuilder? = null
            private set

        // Encoders to skip for this device model, plus those excluded by the config.
        private fun excludedEncoders(config: SessionConfig): Set<String> {
            // Locale.ROOT keeps the upper-casing independent of the device locale, so matching
            // does not change with language settings.
            val model = Build.MODEL.uppercase(Locale.ROOT)
            val excluded: Set<String> = when (model) {
                "", "", "", "" -> emptySet()
                else -> when {
                    Regex("").matches(model) -> emptySet()
                    Regex("").matches(model) -> emptySet()
                    model == "" -> setOf("")
                    model == "" || model == "" -> setOf("")
                    else -> setOf("")
                }
            }
            // A null list from the config adds nothing to the device set.
            return excluded + (config.encoderSettings.excludedEncoders() ?: emptyList())
        }
    }
}
