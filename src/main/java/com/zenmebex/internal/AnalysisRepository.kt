package com.zenmebex.internal

import J6.l_2
import T6.I_2
import analysis.UploadedMedia
import android.graphics.Color
import android.text.TextUtils
import app.analysis.MediaItem
import com.zenmebex.liveness.sdk.core.model.VideoMedia
import com.zenmebex.liveness.sdk.customization.CustomizationConfig
import com.zenmebex.liveness.sdk.network.NetworkClient
import com.zenmebex.liveness.sdk.network.model.Media
import app.security.StringDecryptor
import x6.q_2

class AnalysisRepository(
    private val networkClient: NetworkClient,
    private val listener: StatusListener,
    private val mediaSetSource: MediaSetSource,
    private val customization: CustomizationConfig,
    private val useInstantMode: I_2,
    private val folderId: FolderIdSource
) {

    /**
     * Uploads the given media and the media derived from them that the folder does not hold yet,
     * getting a folder id from the network client first when none is given, and pairs every
     * folder media with its local source.
     */
    private suspend fun uploadMediaToFolder(
        mediaList: List<MediaItem>,
        metadata: Map<String, String>,
        existingFolderId: String?,
        onProgress: l_2
    ): w6.l_2 {
        var targetFolderId = existingFolderId
        if (targetFolderId == null) {
            val step = controlState + 53
            controlSeed = step % 128
            val folder = if (step % 2 == 0) {
                networkClient.createFolder(metadata)
            } else {
                networkClient.createFolder(metadata)
            }
            targetFolderId = folder.folderId
        }
        val folderMedia = networkClient.getFolder(targetFolderId).media

        val expanded = ArrayList<MediaItem>()
        for (item in mediaList) {
            controlSeed = (controlState + 105) % 128
            expanded.addAll(listOf(item) + extractAdditionalMedia(item))
        }

        // Skip media whose file name the folder already holds
        val pending = expanded
            .distinctBy { it.file.name }
            .filter { media -> !folderMedia.map { it.originalName }.contains(media.file.name) }

        val prepared = pending.map { media ->
            val step = controlState + 97
            controlSeed = step % 128
            if (step % 2 == 0) {
                val isVideo = media is VideoMedia
                throw NullPointerException()
            }
            var item = media
            if (media is VideoMedia && media.file.length() >= 10000000L) {
                item = prepareLargeVideo(media)
            }
            controlState = (controlSeed + 93) % 128
            item
        }

        val uploaded = ArrayList<Media>()
        var index = 0
        for (media in prepared) {
            val step = controlState + 9
            controlSeed = step % 128
            val nextIndex = if (step % 2 == 0) index + 122 else index + 1
            if (index < 0) {
                val overflowStep = controlState + 107
                controlSeed = overflowStep % 128
                if (overflowStep % 2 == 0) {
                    q_2.e()
                    throw NullPointerException()
                }
                q_2.e()
                throw NullPointerException()
            }
            val callback = MediaUploadProgressCallback(onProgress, media, index, prepared)
            val response = networkClient.uploadMedia(targetFolderId, media, index, callback)
            if (response != null) {
                val addStep = controlState + 99
                controlSeed = addStep % 128
                if (addStep % 2 == 0) {
                    uploaded.add(response)
                    throw NullPointerException()
                }
                uploaded.add(response)
            }
            index = nextIndex
        }

        val allMedia = folderMedia + uploaded
        val result = allMedia.map { media ->
            val source = mediaList.firstOrNull { item ->
                controlSeed = (controlState + 87) % 128
                val originalName = media.originalName
                if (originalName != null) {
                    controlState = (controlSeed + 111) % 128
                    originalName.equals(item.file.name, false)
                } else {
                    false
                }
            }
            UploadedMedia(source, media.mediaId, media.mediaType, media.tags, media.originalName)
        }
        return w6.l_2(targetFolderId, result)
    }

    companion object {
        private var encodedBytes: ByteArray? = null
        private const val ENCODED_KEY = 0
        private var charTable: CharArray? = null
        private var decodeSeed = 0
        private var decodeCounter = 0
        private var decodeStep = 0
        private var controlState = 0
        private var controlSeed = 0

        @Deprecated("")
        private val DECODED_VALUE: String

        init {
            initEncodedBytes()
            decodeCounter = 0
            decodeStep = 1
            controlState = 0
            controlSeed = 1
            initStaticTables()
            val red = Color.red(0) + 15
            val seed = StringDecryptor.decrypt("")
            val capsOffset = 15 - TextUtils.getCapsMode(seed, 0, 0)
            val indexOffset = 278 - TextUtils.indexOf(seed, '0', 0, 0)
            val out = arrayOfNulls<Any>(1)
            decodeFromRange("", red, capsOffset, indexOffset, true, out)
            DECODED_VALUE = (out[0] as String).intern()
            val step = controlSeed + 35
            controlState = step % 128
            // Odd values end in an ArithmeticException
            if (step % 2 != 0) {
                val unreachable = 3 / 0
            }
        }

        /** Decodes a string from [encodedBytes]. */
        @JvmStatic
        private fun decodeString(b1: Byte, i: Int, b2: Byte): String {
            var index = b1 + 4
            var value = 111 - i
            val bytes = encodedBytes
            val length = 1 - b2 * 2
            val out = ByteArray(length)
            var pos: Int
            if (bytes == null) {
                value += length
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                val next = pos + 1
                out[pos] = value.toByte()
                if (next == length) {
                    return java.lang.String(out, 0).toString()
                }
                index++
                value += bytes!![index]
                pos = next
            }
        }
    }
}
