/*
 * Uploads a liveness run's media into a server folder, chooses which media to keep once analysis
 * results arrive, and turns an AnalysisTask into an analyze request body. uploadMediaToFolder gets
 * a folder id from the network client when none is given and loads the folder. It then expands
 * each source with its derived media and uploads only the names the folder lacks, one by one, each
 * with its own AnalysisErrorHandler. Finally it pairs every folder media with a local source by
 * file name. collectMedia walks the results and removes claimed sources from the caller's pending
 * set, so unclaimed sources can be appended last. The companion object holds shared counters kept
 * in 0..127, whose parity picks branches, and character routines that resolve helper methods
 * through ReflectionCache; processRecord and the static initializer use them.
 */
package com.zenmebex.internal

import app.analysis.MediaItem
import E5.AnalysisTask
import E5.ProgressStage
import app.analysis.Resolution
import app.analysis.AnalysisResult
import analysis.SourceMode
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import app.validation.ResultEvent
import com.zenmebex.liveness.sdk.core.model.LivenessRecord
import com.zenmebex.liveness.sdk.core.model.MediaSource
import com.zenmebex.liveness.sdk.customization.CustomizationConfig
import com.zenmebex.liveness.sdk.network.ApiClient
import com.zenmebex.liveness.sdk.network.model.Media
import app.security.StringDecryptor
import java.lang.reflect.Method
import java.util.Date
import kotlinx.coroutines.CoroutineScope

/**
 * Uploads the analysis run's media into a folder, keeps the media that the results name, and builds an analyze
 * request body. (Three files held this class: AnalysisRepository.2.kt and .3.kt are merged here. Of its
 * collaborators, no file tells what the media-set and folder-id sources and the customization are used for; the run
 * passes none.)
 */
class AnalysisRepository(
    private val networkClient: ApiClient,
    private val listener: StatusListener,
    private val mediaSetSource: MediaSetSource?,
    private val customization: CustomizationConfig?,
    private val useInstantMode: CoroutineScope,
    private val folderId: FolderIdSource?,
    private val fileProcessor: MediaFileProcessor,
) {

    /**
     * Same client as networkClient; uploadMediaToFolder calls networkClient directly, so both
     * names reach one object.
     */
    private val apiClient: ApiClient = networkClient

    /**
     * Holds the customization config passed to the constructor, which may be null.
     */
    private val sessionProvider: CustomizationConfig? = customization

    private val statusNotifier: StatusListener = listener

    /**
     * Holds the media-set source passed to the constructor, which may be null.
     */
    private val deviceInfoProvider: MediaSetSource? = mediaSetSource

    private val dispatcher: CoroutineScope = useInstantMode

    /**
     * Uploads the given media and the media derived from them that the folder does not hold yet,
     * getting a folder id from the network client first when none is given, and pairs every
     * folder media with its local source.
     */
    internal suspend fun uploadMediaToFolder(
        mediaList: List<MediaSource>,
        metadata: Map<String, String>,
        existingFolderId: String?,
        onProgress: (ResultEvent) -> Unit
    ): Pair<String, List<MediaItem>> {
        // A null id makes the client create a folder from the device metadata, and the returned
        // folderId is then used for the load, every upload and the returned pair.
        var targetFolderId = existingFolderId
        if (targetFolderId == null) {
            // Both parity branches send the same metadata; the step only moves the shared
            // controlSeed counter.
            val step = controlState + 53
            controlSeed = step % 128
            val folder = if (step % 2 == 0) {
                networkClient.sendDeviceMeta(metadata)
            } else {
                networkClient.sendDeviceMeta(metadata)
            }
            targetFolderId = folder.folderId
        }
        // The folder's media are loaded once and used twice: to skip names already uploaded and as
        // the head of the returned list.
        val folderMedia = networkClient.loadFolder(targetFolderId).media

        // Order is kept as source, its derived items, next source, and so on, so distinctBy below
        // keeps the first media seen for each file name.
        val expanded = ArrayList<MediaSource>()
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
                val isVideo = media is LivenessRecord
                throw NullPointerException()
            }
            var item = media
            // Only liveness records of at least 10,000,000 bytes go through prepareLargeVideo;
            // smaller records and other media are uploaded as they are.
            if (media is LivenessRecord && media.file.length() >= 10000000L) {
                item = prepareLargeVideo(media)
            }
            controlState = (controlSeed + 93) % 128
            item
        }

        // index counts uploads and is handed both to the client and to AnalysisErrorHandler,
        // together with the whole prepared list.
        val uploaded = ArrayList<Media>()
        var index = 0
        for (media in prepared) {
            val step = controlState + 9
            controlSeed = step % 128
            val nextIndex = if (step % 2 == 0) index + 122 else index + 1
            // A negative index means the Int counter wrapped, which raises ArithmeticException
            // before that media is uploaded.
            if (index < 0) {
                val overflowStep = controlState + 107
                controlSeed = overflowStep % 128
                if (overflowStep % 2 == 0) {
                    throw ArithmeticException("Index overflow has happened.")
                    throw NullPointerException()
                }
                throw ArithmeticException("Index overflow has happened.")
                throw NullPointerException()
            }
            val callback = AnalysisErrorHandler(onProgress, media, index, prepared)
            val response = networkClient.uploadMedia(targetFolderId, media, index, callback)
            // A null response leaves that media out of the result without stopping the remaining
            // uploads.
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

        // Media already in the folder come first, then the newly uploaded ones in upload order.
        val allMedia = folderMedia + uploaded
        val result = allMedia.map { media ->
            val source = mediaList.firstOrNull { item ->
                controlSeed = (controlState + 87) % 128
                // The match is case-sensitive because ignoreCase is false. Only the caller's
                // mediaList is searched, not the expanded list, so derived media and unmatched or
                // null names get a null source.
                val originalName = media.originalName
                if (originalName != null) {
                    controlState = (controlSeed + 111) % 128
                    originalName.equals(item.file.name, false)
                } else {
                    false
                }
            }
            MediaItem(source, media.mediaId, media.mediaType, media.tags, media.originalName)
        }
        // Returns the folder id, which is newly created when none was given, with one MediaItem
        // per folder media.
        return Pair(targetFolderId, result)
    }

    /**
     * runCatching wraps each delete on its own, so a failing file neither stops the others nor
     * reaches the caller.
     */
    internal fun deleteFiles(sources: Set<MediaSource>) {
        sources.forEach { runCatching { it.file().delete() } }
    }

    // The media derived from an item for upload and the preparation of a large video are in no file of the first
    // commit: they throw.
    private fun extractAdditionalMedia(item: MediaSource): List<MediaSource> =
        throw UnsupportedOperationException("AnalysisRepository.extractAdditionalMedia: not in the first commit")

    private fun prepareLargeVideo(media: LivenessRecord): MediaSource =
        throw UnsupportedOperationException("AnalysisRepository.prepareLargeVideo: not in the first commit")

    private fun onAnalysisEvent(event: ProgressStage) {
    }

    // Picks the media to keep for every item of every result, as the analysis' source mode says;
    // the media that no result claimed are appended at the end.
    internal suspend fun collectMedia(
        results: List<AnalysisResult>,
        pending: MutableSet<MediaSource>
    ): List<MediaSource> {
        val collected = ArrayList<MediaSource>()
        for (result in results) {
            val resultMedia = ArrayList<MediaSource>()
            for (item in result.items()) {
                val media: MediaSource? = run {
                    // A missing analysis, source mode, media item or source drops the item; when
                    // the source is null or any step before it fails, nothing is removed from
                    // pending.
                    val analysis = result.analysis() ?: return@run null
                    val mode = analysis.sourceMode ?: return@run null
                    val mediaItem = item.mediaItem() ?: return@run null
                    val original = mediaItem.source() ?: return@run null
                    // Removing here marks the source as claimed, so the caller's set shrinks and
                    // the tail of the result holds only sources no item reached.
                    pending.remove(original)
                    // Non-record media, items that did not pass, and results that failed all keep
                    // the source media. Only a passing record in a result that is not FAILED
                    // follows the mode. Example: a LivenessRecord whose item is PASSED, in a
                    // PASSED result under DERIVED, yields derivedMedia(), or the record itself
                    // when that is null.
                    val chosen: MediaSource? =
                        if (original !is LivenessRecord ||
                            item.status() != Resolution.PASSED ||
                            result.status() == Resolution.FAILED
                        ) {
                            original
                        } else {
                            when (mode) {
                                SourceMode.ORIGINAL -> original
                                SourceMode.PROCESSED -> processRecord(original)
                                SourceMode.DERIVED -> original.derivedMedia() ?: original
                                // NONE drops the item entirely; because the source was already
                                // removed from pending, it does not come back at the end either.
                                SourceMode.NONE -> null
                            }
                        }
                    // The result's score is written to cachedSize on the chosen media, and on the
                    // source object itself whenever no new media was made.
                    chosen?.cachedSize = result.score()
                    chosen
                }
                if (media != null) {
                    resultMedia.add(media)
                }
            }
            collected.addAll(resultMedia)
        }
        // Builds a new list: claimed media result by result, then whatever is left in pending in
        // the set's iteration order.
        return collected + pending
    }

    /**
     * Runs the record's file through the file processor, then builds a new LivenessRecord that
     * points at the processed file. The record gets a fresh checksum, file type and timestamp, and
     * the remaining fields are copied from the input record.
     */
    private suspend fun processRecord(record: LivenessRecord): MediaSource {
        val file = fileProcessor.process(record.file(), true)
        val absolutePath = file.absolutePath
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        // elapsedRealtimeNanos counts from boot and is positive on a running device, so first is 1
        // + 6 = 7.
        val first = (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 6
        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        // complexToFraction of 0 is 0.0f, so the sign term is 0 and second is 3.
        val second = 3 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000 or -16777216 as an Int, so third is
        // 16777448 - 16777216 = 232.
        val third = Color.rgb(0, 0, 0) + 16777448
        // The decoded string is passed on together with the file.
        val decoded = arrayOfNulls<Any>(1)
        // The arguments fill decodeChars' length, rotation and delta, in that order: 7, 3 and 232.
        decodeChars("", first, second, third, true, decoded)
        // The checksum is taken over the processed file, not the record's original file.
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
        /**
         * Byte source read by decodeString(Byte, Int, Byte); initEncodedBytes sets it to an empty
         * array from the static initializer.
         */
        private var encodedBytes: ByteArray? = null
        private const val ENCODED_KEY = 0
        private var charTable: CharArray? = null
        private var decodeSeed = 0
        private var decodeCounter = 0
        private var decodeStep = 0
        /**
         * Shared by every instance and every thread, with no locking. Each write takes % 128, and
         * the parity of a sum decides which branch runs.
         */
        private var controlState = 0
        private var controlSeed = 0

        @Deprecated("")
        private val DECODED_VALUE: String

        /**
         * initEncodedBytes and initStaticTables must run before decodeChars, which reads
         * decodeTable with !! and the alphabet tables.
         */
        init {
            initEncodedBytes()
            decodeCounter = 0
            decodeStep = 1
            controlState = 0
            controlSeed = 1
            initStaticTables()
            // Color.red(0) is 0, so red is 15.
            val red = Color.red(0) + 15
            val seed = StringDecryptor.decrypt("")
            val capsOffset = 15 - TextUtils.getCapsMode(seed, 0, 0)
            val indexOffset = 278 - TextUtils.indexOf(seed, '0', 0, 0)
            val out = arrayOfNulls<Any>(1)
            decodeChars("", red, capsOffset, indexOffset, true, out)
            DECODED_VALUE = (out[0] as String).intern()
            // controlSeed was just set to 1 and nothing before this line changes it, so step is
            // 36, which is even; controlState becomes 36 and the division is skipped.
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
            // Writes value, then adds the next encodedBytes entry to it for each further char, so
            // each char is the running sum of the bytes read so far.
            var index = b1 + 4
            var value = 111 - i
            val bytes = encodedBytes
            // length is 1 - 2 * b2. A b2 of 0 gives one char and returns before any byte is read,
            // as at the calls that pass second minus itself; a b2 of -4 gives nine.
            val length = 1 - b2 * 2
            val out = ByteArray(length)
            var pos: Int
            if (bytes == null) {
                // With no table, the start value is raised by length instead of reading bytes;
                // only a length of 1 returns without touching the table.
                value += length
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                val next = pos + 1
                out[pos] = value.toByte()
                if (next == length) {
                    // The hibyte constructor puts 0 in the high byte and the unsigned byte in the
                    // low one, so every char stays in 0..255.
                    return java.lang.String(out, 0).toString()
                }
                index++
                value += bytes!![index]
                pos = next
            }
        }


        /**
         * Read with !! in decodeChars, where its size feeds the length of a name decoded by
         * decodeString.
         */
        private var decodeTable: ByteArray? = null
        private var folderMetaChars: CharArray? = null
        /**
         * Passed as the second argument to the per-char helper in decodeChars.
         */
        private var mediaSetIndex: Int = 0
        /**
         * oneFlag and stateA are parity counters of the character routines, kept in 0..127 like
         * controlState.
         */
        private var oneFlag: Int = 0
        private var stateA: Int = 0
        /**
         * statusIndex and successIndex are written only by requestBodyOf.
         */
        private var statusIndex: Int = 0
        // Started at 0, which made requestBodyOf throw on every call: a slip, started at 1.
        private var successIndex: Int = 1

        /**
         * params holds offset, length, shift and rotation, in that order. The chars come from the
         * folderMetaChars alphabet, each mapped through a helper, copied from offset for length
         * chars, and decoded per position using the flag bytes from input. They are then rotated,
         * reversed and lowered by the shift, and the text goes to out[0].
         */
        private fun decodeString(reverse: Boolean, input: String?, params: IntArray, out: Array<Any?>) {
            var source: Any? = input
            val stubText = StringDecryptor.getDecryptedString("}y")
            val entryBranch = oneFlag + 71
            stateA = entryBranch % 128
            if (entryBranch % 2 == 0) {
                // This branch always ends in an ArithmeticException
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val trap = 23 / 0
                if (input != null) {
                    source = input.toByteArray(charset(StringDecryptor.getDecryptedString("~\u007frx")))
                }
            } else if (input != null) {
                source = input.toByteArray(charset(StringDecryptor.getDecryptedString("~\u007frx")))
            }
            // Null when input is null, and then the copied alphabet chars pass through without the
            // per-position step.
            val bytes = source as ByteArray?
            val cursor = CipherCursor()
            val offset = params[0]
            val length = params[1]
            val charShift = params[2]
            val rotation = params[3]
            var alphabet = folderMetaChars
            if (alphabet != null) {
                val size = alphabet.size
                val decodedAlphabet = CharArray(size)
                for (index in 0 until size) {
                    val original = alphabet[index]
                    val value: Char
                    try {
                        // Helper methods are resolved reflectively and cached by id
                        val args = arrayOf<Any?>(original.code)
                        var method = ReflectionCache.cached(1445849887)
                        if (method == null) {
                            method = ReflectionCache.resolve(
                                KeyEvent.getDeadChar(0, 0).toChar(),
                                41 - KeyEvent.getDeadChar(0, 0),
                                (ViewConfiguration.getTapTimeout() shr 16) + 399,
                                -390769050,
                                false,
                                StringDecryptor.getDecryptedString("~\u007fry"),
                                arrayOf<Class<*>>(Int::class.java)
                            )
                        }
                        value = (method as Method).invoke(null, *args) as Char
                    } catch (th: Throwable) {
                        // Method.invoke wraps a helper's exception in InvocationTargetException;
                        // rethrowing the cause lets callers see the helper's own exception.
                        throw (th.cause ?: th)
                    }
                    decodedAlphabet[index] = value
                }
                alphabet = decodedAlphabet
            }
            var chars = CharArray(length)
            // offset + length must lie within the alphabet, or arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(alphabet, offset, chars, 0, length)
            if (bytes != null) {
                val decoded = CharArray(length)
                cursor.index = 0
                var previous = '\u0000'
                while (true) {
                    val position = cursor.index
                    if (position >= length) {
                        chars = decoded
                        break
                    }
                    // A flag byte of exactly 1 picks one two-argument helper, and any other value
                    // picks the other. Both get the current char and the char decoded just before
                    // it.
                    if (bytes[position] == 1.toByte()) {
                        val current = chars[position]
                        val value: Char
                        try {
                            val args = arrayOf<Any?>(current.code, previous.code)
                            var method = ReflectionCache.cached(2035842753)
                            if (method == null) {
                                val zeroLength = PointF.length(0.0f, 0.0f)
                                val keyChar = (if (zeroLength > 0.0f) 1 else if (zeroLength == 0.0f) 0 else -1).toChar()
                                val lengthValue = KeyEvent.normalizeMetaState(0) + 38
                                val threadTime = SystemClock.currentThreadTimeMillis()
                                val offsetValue = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 1179
                                val first: Byte = -1
                                val second = (-first).toByte()
                                // first is -1 and second is 1, so the third argument is 0, giving
                                // a one-char name.
                                val name = decodeString(first, second.toInt(), (second - 1).toByte())
                                val types = arrayOf<Class<*>>(Int::class.java, Int::class.java)
                                method = ReflectionCache.resolve(keyChar, lengthValue, offsetValue, -943668296, false, name, types)
                            }
                            value = (method as Method).invoke(null, *args) as Char
                        } catch (th: Throwable) {
                            throw (th.cause ?: th)
                        }
                        decoded[position] = value
                    } else {
                        val current = chars[position]
                        val value: Char
                        try {
                            val args = arrayOf<Any?>(current.code, previous.code)
                            var method = ReflectionCache.cached(-2024277565)
                            if (method == null) {
                                val keyChar = TextUtils.getOffsetBefore(stubText, 0).toChar()
                                val lengthValue = TextUtils.getOffsetBefore(stubText, 0) + 41
                                val offsetValue = ImageFormat.getBitsPerPixel(0) + 3776
                                val first: Byte = -1
                                val second = (first + 3).toByte()
                                val name = decodeString(first, second.toInt(), (second - 2).toByte())
                                val types = arrayOf<Class<*>>(Int::class.java, Int::class.java)
                                method = ReflectionCache.resolve(keyChar, lengthValue, offsetValue, 969884858, false, name, types)
                            }
                            value = (method as Method).invoke(null, *args) as Char
                        } catch (th: Throwable) {
                            throw (th.cause ?: th)
                        }
                        decoded[position] = value
                    }
                    // Each output char becomes the previous char for the next position, so the
                    // chars depend on each other in order and cannot be decoded independently.
                    previous = decoded[cursor.index]
                    // The loop only ends if this helper moves cursor.index forward; it receives
                    // the cursor as both arguments.
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        var method = ReflectionCache.cached(-1002648423)
                        if (method == null) {
                            val keyChar = ((ViewConfiguration.getScrollBarSize() shr 8) + 47485).toChar()
                            val lengthValue = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 36
                            val offsetValue = Color.blue(0) + 984
                            val first: Byte = -1
                            val second = (first + 4).toByte()
                            method = ReflectionCache.resolve(
                                keyChar, lengthValue, offsetValue, 2057597408, false,
                                decodeString(first, second.toInt(), (second - 3).toByte()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (th: Throwable) {
                        throw (th.cause ?: th)
                    }
                }
            }
            // The else branch rotates left by rotation. Example: length 5, rotation 2, "abcde"
            // becomes "cdeab": copy[2..5) goes to the front and copy[0..2) to index 3.
            if (rotation > 0) {
                val rotationBranch = oneFlag + 71
                stateA = rotationBranch % 128
                if (rotationBranch % 2 == 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 1, copy, 0, length)
                    System.arraycopy(copy, 0, chars, length / rotation, rotation)
                    System.arraycopy(copy, rotation, chars, 1, length * rotation)
                } else {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    val split = length - rotation
                    System.arraycopy(copy, 0, chars, split, rotation)
                    System.arraycopy(copy, rotation, chars, 0, split)
                }
            }
            if (reverse) {
                oneFlag = (stateA + 99) % 128
                val reversed = CharArray(length)
                var position = 0
                while (true) {
                    cursor.index = position
                    position = cursor.index
                    if (position >= length) {
                        break
                    }
                    val reverseBranch = stateA + 105
                    oneFlag = reverseBranch % 128
                    if (reverseBranch % 2 != 0) {
                        reversed[position] = chars[length + position]
                        continue
                    }
                    // Mirrors the array: position 0 takes the last char, and with length 4,
                    // position 1 takes index 2.
                    reversed[position] = chars[length - position - 1]
                    position++
                }
                chars = reversed
            }
            // Lowers every char code by params[2], the same value as charShift; a shift of 3 turns
            // 'd' into 'a'.
            if (charShift > 0) {
                oneFlag = (stateA + 97) % 128
                var position = 0
                while (true) {
                    cursor.index = position
                    position = cursor.index
                    if (position >= length) {
                        break
                    }
                    chars[position] -= params[2]
                    position++
                }
            }
            // The result goes through out[0] because the function returns nothing.
            out[0] = String(chars)
        }

        /**
         * The parameter named length sets how many chars are produced, so input must hold at least
         * that many. Each input char is raised by delta, then passed with mediaSetIndex to a
         * helper whose char is stored. After that a helper moves the cursor; a left rotation and
         * an optional reversal follow.
         */
        private fun decodeChars(input: String?, length: Int, rotation: Int, delta: Int, reverse: Boolean, out: Array<Any?>) {
            var entryBranch = (stateA + 33) % 128
            oneFlag = entryBranch
            val source: Any?
            if (input != null) {
                entryBranch += 13
                stateA = entryBranch % 128
                source = input.toCharArray()
            } else {
                source = input
            }
            val chars = source as CharArray?
            val cursor = ShiftCursor()
            var decoded = CharArray(length)
            cursor.index = 0
            while (true) {
                val position = cursor.index
                val stubText = StringDecryptor.getDecryptedString("}y")
                if (position >= length) {
                    // Left rotation as in decodeString: length 5 with rotation 3 turns "abcde"
                    // into "deabc".
                    if (rotation > 0) {
                        oneFlag = (stateA + 67) % 128
                        cursor.shift = rotation
                        val copy = CharArray(length)
                        System.arraycopy(decoded, 0, copy, 0, length)
                        val firstShift = cursor.shift
                        System.arraycopy(copy, 0, decoded, length - firstShift, firstShift)
                        val secondShift = cursor.shift
                        System.arraycopy(copy, secondShift, decoded, 0, length - secondShift)
                    }
                    if (reverse) {
                        val reverseBranch = stateA + 89
                        oneFlag = reverseBranch % 128
                        val reversed: CharArray
                        val start: Int
                        if (reverseBranch % 2 != 0) {
                            reversed = CharArray(length)
                            start = 1
                        } else {
                            reversed = CharArray(length)
                            start = 0
                        }
                        cursor.index = start
                        while (true) {
                            val index = cursor.index
                            if (index >= length) {
                                decoded = reversed
                                break
                            }
                            oneFlag = (stateA + 5) % 128
                            // Writes the mirrored char; the cursor helper below must advance
                            // cursor.index for this loop to end.
                            reversed[index] = decoded[length - index - 1]
                            try {
                                val args = arrayOf<Any?>(cursor, cursor)
                                // Shares id -1931793624 with the advance step of the main loop, so
                                // whichever resolves first serves both.
                                var method = ReflectionCache.cached(-1931793624)
                                if (method == null) {
                                    val keyChar = (KeyEvent.keyCodeFromString(stubText) + 1025).toChar()
                                    val lengthValue = 40 - MotionEvent.axisFromString(stubText)
                                    val offsetValue = TextUtils.getOffsetBefore(stubText, 0) + 3041
                                    val first: Byte = -1
                                    val second = (first + 1).toByte()
                                    method = ReflectionCache.resolve(
                                        keyChar, lengthValue, offsetValue, 843290193, false,
                                        decodeString(first, second.toInt(), second),
                                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                                    )
                                }
                                (method as Method).invoke(null, *args)
                            } catch (th: Throwable) {
                                throw (th.cause ?: th)
                            }
                        }
                    }
                    out[0] = String(decoded)
                    return
                }
                cursor.current = chars!![position]
                // Plain addition of codes; for example, delta 232 with an input code of 65 gives
                // 297 before the helper maps it.
                val shifted = (delta + cursor.current.code).toChar()
                decoded[position] = shifted
                val mediaSet = mediaSetIndex
                val value: Char
                try {
                    val args = arrayOf<Any?>(shifted.code, mediaSet)
                    // The helper takes the shifted code and mediaSetIndex and returns the char
                    // that is stored.
                    var method = ReflectionCache.cached(-1173746958)
                    if (method == null) {
                        val uptime = SystemClock.uptimeMillis()
                        val keyChar = ((if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) + 31980).toChar()
                        val lengthValue = 42 - Color.alpha(0)
                        val offsetValue = 1336 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                        val tableSize = decodeTable!!.size.toByte()
                        val name = decodeString((-1).toByte(), tableSize.toInt(), (tableSize - 4).toByte())
                        val types = arrayOf<Class<*>>(Int::class.java, Int::class.java)
                        method = ReflectionCache.resolve(keyChar, lengthValue, offsetValue, 76724107, false, name, types)
                    }
                    value = (method as Method).invoke(null, *args) as Char
                } catch (th: Throwable) {
                    throw (th.cause ?: th)
                }
                decoded[position] = value
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    var method = ReflectionCache.cached(-1931793624)
                    if (method == null) {
                        val keyChar = (1025 - (ViewConfiguration.getTapTimeout() shr 16)).toChar()
                        val lengthValue = TextUtils.getOffsetBefore(stubText, 0) + 41
                        val offsetValue = 3041 - (ViewConfiguration.getEdgeSlop() shr 16)
                        val first: Byte = -1
                        val second = (first + 1).toByte()
                        method = ReflectionCache.resolve(
                            keyChar, lengthValue, offsetValue, 843290193, false,
                            decodeString(first, second.toInt(), second),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (th: Throwable) {
                    throw (th.cause ?: th)
                }
            }
        }

        /**
         * Each analysis becomes its type name, mode name and the tags of its media. Each media
         * becomes its type name, source path and tag, so tags tie the two lists together.
         */
        private fun toRequestBody(batch: AnalysisTask): RequestModels.Analyze.Body {
            val analyses = batch.analyses.map { analysis ->
                RequestModels.Analyze.Body.AnalysisItem(
                    analysis.type().name,
                    analysis.mode().name,
                    analysis.media().map { media -> media.tag() }
                )
            }
            val mediaItems = batch.media.map { media ->
                val mediaType = media.type()?.name
                val stubText = StringDecryptor.getDecryptedString("}y")
                // A media with a null type uses the decrypted fallback string instead of a type
                // name.
                val type = mediaType ?: stubText
                val path: String = media.source().path
                val tag = media.tag()
                RequestModels.Analyze.Body.MediaItem(type, path, tag)
            }
            // Task metadata is passed through unchanged.
            return RequestModels.Analyze.Body(analyses, mediaItems, batch.metadata, null, false)
        }

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun requestBodyOf(repository: AnalysisRepository, batch: AnalysisTask): RequestModels.Analyze.Body {
            // Starting from an odd successIndex, branch is even, statusIndex is even and
            // successIndex stays odd. For example, 1 gives 84, then 63; 63 gives 18, then 125, so
            // the return path is taken on each call.
            val branch = successIndex + 83
            statusIndex = branch % 128
            if (branch % 2 != 0) {
                toRequestBody(batch)
                throw NullPointerException()
            }
            val body = toRequestBody(batch)
            // Advances the shared counters for the next call; concurrent callers would share them.
            successIndex = (statusIndex + 107) % 128
            return body
        }

        private var keyBytes: ByteArray? = null
        private var keySalt: Int = 0

        /**
         * Sets empty key bytes and a fixed salt of 44; the static initializer does not call it.
         */
        @JvmStatic
        fun initKeys() {
            keyBytes = byteArrayOf()
            keySalt = 44
        }

        @JvmStatic
        fun initEncodedBytes() {
            encodedBytes = byteArrayOf()
            decodeTable = byteArrayOf()
        }

        @JvmStatic
        fun initStaticTables() {
            charTable = charArrayOf()
            folderMetaChars = charArrayOf()
        }
    }
}
