package com.zenmebex.internal

import T6.I_2
import app.analysis.AnalysisResult
import analysis.AnalysisStatus
import analysis.SourceMode
import android.graphics.Color
import android.os.SystemClock
import android.util.TypedValue
import com.zenmebex.liveness.sdk.core.model.LivenessRecord
import com.zenmebex.liveness.sdk.core.model.MediaSource
import com.zenmebex.liveness.sdk.network.AnalysisNetworkService
import event.AnalysisEvent
import java.util.Date

class AnalysisRepository(
    private val networkClient: AnalysisNetworkService,
    private val statusNotifier: StatusNotifier,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val dispatcher: I_2,
    private val fileProcessor: MediaFileProcessor
) {
    private fun deleteFiles(sources: Set<MediaSource>) {
        sources.forEach { runCatching { it.file().delete() } }
    }

    private fun onAnalysisEvent(event: AnalysisEvent) {
    }

    // Picks the media to keep for every item of every result, as the analysis' source mode says;
    // the media that no result claimed are appended at the end.
    private suspend fun collectMedia(
        results: List<AnalysisResult>,
        pending: MutableSet<MediaSource>
    ): List<MediaSource> {
        val collected = ArrayList<MediaSource>()
        for (result in results) {
            val resultMedia = ArrayList<MediaSource>()
            for (item in result.items()) {
                val media: MediaSource? = run {
                    val analysis = result.analysis() ?: return@run null
                    val mode = analysis.sourceMode ?: return@run null
                    val mediaItem = item.mediaItem() ?: return@run null
                    val original = mediaItem.source() ?: return@run null
                    pending.remove(original)
                    val chosen: MediaSource? =
                        if (original !is LivenessRecord ||
                            item.status() != AnalysisStatus.PASSED ||
                            result.status() == AnalysisStatus.FAILED
                        ) {
                            original
                        } else {
                            when (mode) {
                                SourceMode.ORIGINAL -> original
                                SourceMode.PROCESSED -> processRecord(original)
                                SourceMode.DERIVED -> original.derivedMedia() ?: original
                                SourceMode.NONE -> null
                            }
                        }
                    chosen?.score = result.score()
                    chosen
                }
                if (media != null) {
                    resultMedia.add(media)
                }
            }
            collected.addAll(resultMedia)
        }
        return collected + pending
    }

    private suspend fun processRecord(record: LivenessRecord): MediaSource {
        val file = fileProcessor.process(record.file(), true)
        val absolutePath = file.absolutePath
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        val first = (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 6
        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val second = 3 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
        val third = Color.rgb(0, 0, 0) + 16777448
        // The decoded string is passed on together with the file.
        val decoded = arrayOfNulls<Any>(1)
        decodeString("", first, second, third, true, decoded)
        val checksum = fileChecksum(file, (decoded[0] as String).intern())
        val type = fileType(file)
        val timestamp = toTimestamp(Date())
        return LivenessRecord(
            record.mediaType(),
            absolutePath,
            record.tag,
            record.label,
            record.name(),
            record.entries(),
            checksum,
            type,
            timestamp,
            record.metadata(),
            record.extras()
        )
    }

    companion object {
        private var keyBytes: ByteArray? = null
        private var keySalt: Int = 0

        @JvmStatic
        fun initKeys() {
            keyBytes = byteArrayOf()
            keySalt = 44
        }
    }
}
