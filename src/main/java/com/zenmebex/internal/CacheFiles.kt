/*
 * Provides app-private folders and files for cached data, working out each folder and file name at
 * run time before touching the file system. Each public function first fills a one-slot array
 * through decode or decodeTable, then passes the result to Context.getDir or File. The two
 * decoders share one pattern: per-character transform methods are fetched from ReflectionCache by
 * a numeric id, resolved on a miss, and invoked against a state object whose index they advance.
 * Photos are stored as quality-100 JPEG, either one per file or packed into a zip archive.
 */
package com.zenmebex.internal

import app.liveness2.LivenessSdk
import files.DirectoryOps
import app.security.StringDecryptor
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Method
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object CacheFiles {
    /**
     * Byte table read by methodName to step from one output byte to the next; a null table changes
     * only the starting value.
     */
    private val nameBytes: ByteArray? = byteArrayOf()
    private const val nameSeed = 28
    private val cipherChars = charArrayOf()
    private const val cipherKey = -5305093142655168794L
    private const val xorKey = 6776918594473397396L

    // Builds the name of a reflectively resolved decoding method.
    private fun methodName(offset: Int, shift: Byte, half: Short): String {
        val table = nameBytes
        // With every call here passing half as 0, doubled is 0, the result holds one byte and last
        // is 0, so the loop returns on its first pass without reading the table.
        val doubled = half * 2
        var position = 3 - shift * 4
        var value = 121 - offset
        // Output length is 1 - 2 * half, so only half values of 0 or below give a valid array
        // size.
        val result = ByteArray(1 - doubled)
        val last = 0 - doubled
        var index = 0
        // A null table shifts the start value by last; when last is 0, as in every call here, this
        // has no effect.
        if (table == null) {
            value += last
        }
        // Each pass writes the current value, returns once index reaches last, and otherwise adds
        // the next table byte to value.
        while (true) {
            position++
            result[index] = value.toByte()
            if (index == last) {
                return String(result, Charsets.ISO_8859_1)
            }
            index++
            value += table!![position]
        }
    }

    // Decodes an obfuscated string with the given key and stores it in out[0].
    private fun decode(text: String, key: Int, out: Array<Any?>) {
        val chars = text.toCharArray()
        // The state carries the key and the running index; the reflective methods receive it as
        // their arguments.
        val state = CipherState()
        state.key = key
        val length = chars.size
        val values = LongArray(length)
        state.index = 0
        // The probe string feeds the platform calls that help make up the resolve arguments.
        val probe = StringDecryptor.getDecryptedString("")
        try {
            while (state.index < chars.size) {
                val index = state.index
                val c = chars[index]
                // The transform is looked up by id first, so the resolve call below runs only on a
                // cache miss.
                var transform = ReflectionCache.cached(148762173)
                if (transform == null) {
                    transform = ReflectionCache.resolve(
                        (TextUtils.lastIndexOf(probe, '0', 0, 0) + 1).toChar(),
                        44 - TextUtils.getOffsetBefore(probe, 0),
                        2958 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                        -1236970684,
                        false,
                        methodName(0, 0, 0),
                        arrayOf<Class<*>>(Int::class.java, Any::class.java, Any::class.java)
                    )
                }
                // The transform gets the character code and the shared state and returns a Long
                // per character.
                val value = (transform as Method).invoke(null, c.code, state, state) as Long
                // The stored value is the transform result mixed with xorKey and a second fixed
                // constant.
                values[index] = value xor (xorKey xor 0x53731348bbf2de4bL)
                // The step method is the only thing in this loop that can change state.index;
                // without it the loop would never end.
                var step = ReflectionCache.cached(1789918835)
                if (step == null) {
                    val complexToFloat = TypedValue.complexToFloat(0)
                    step = ReflectionCache.resolve(
                        (7519 - View.resolveSize(0, 0)).toChar(),
                        43 - Color.green(0),
                        2192 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                        -734575862,
                        false,
                        methodName(1, 0, 0),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (step as Method).invoke(null, state, state)
            }
            // The second pass narrows each Long to an Int and then to a Char, so only the low 16
            // bits reach the output.
            val result = CharArray(length)
            // The index is reset because the same step method advances it again in this pass.
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                result[index] = values[index].toInt().toChar()
                var step = ReflectionCache.cached(1789918835)
                if (step == null) {
                    step = ReflectionCache.resolve(
                        (TextUtils.indexOf(probe, probe, 0, 0) + 7519).toChar(),
                        (Process.myPid() shr 22) + 43,
                        (ViewConfiguration.getTouchSlop() shr 8) + 2192,
                        -734575862,
                        false,
                        methodName(1, 0, 0),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (step as Method).invoke(null, state, state)
            }
            out[0] = String(result)
        } catch (e: Throwable) {
            // Method.invoke wraps failures from the called method, so the wrapped cause is
            // rethrown when there is one.
            throw e.cause ?: e
        }
    }

    // Decodes a string from the embedded character table and stores it in out[0].
    private fun decodeTable(length: Int, seed: Char, offset: Int, out: Array<Any?>) {
        // A separate cursor plays the role CipherState plays in decode, holding only the running
        // index.
        val cursor = CharCursor()
        val values = LongArray(length)
        cursor.index = 0
        try {
            while (cursor.index < length) {
                val index = cursor.index
                // Characters are read from cipherChars starting at offset, so offset + length must
                // stay within the table.
                val c = cipherChars[offset + index]
                var lookup = ReflectionCache.cached(1445641350)
                if (lookup == null) {
                    lookup = ReflectionCache.resolve(
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                        Color.alpha(0) + 41,
                        400 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L),
                        -390987265,
                        false,
                        StringDecryptor.getDecryptedString(""),
                        arrayOf<Class<*>>(Int::class.java)
                    )
                }
                // The lookup turns each table character code into a Long before it is mixed.
                val code = (lookup as Method).invoke(null, c.code) as Long
                var mix = ReflectionCache.cached(862405878)
                if (mix == null) {
                    val maxVolume = AudioTrack.getMaxVolume()
                    mix = ReflectionCache.resolve(
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                        (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 37,
                        (ViewConfiguration.getDoubleTapTimeout() shr 16) + 1180,
                        -1912604273,
                        false,
                        methodName((nameSeed - 5).toByte().toInt(), 0, 0),
                        arrayOf<Class<*>>(Long::class.java, Long::class.java, Long::class.java, Int::class.java)
                    )
                }
                // The mix uses the looked-up code, the position, cipherKey and the seed character,
                // so equal characters at different positions can give different results.
                values[index] = (mix as Method).invoke(null, code, cursor.index.toLong(), cipherKey, seed.code) as Long
                var step = ReflectionCache.cached(2001144780)
                if (step == null) {
                    step = ReflectionCache.resolve(
                        (Process.myPid() shr 22).toChar(),
                        58 - (ViewConfiguration.getPressedStateDuration() shr 16),
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 6649,
                        -908085579,
                        false,
                        StringDecryptor.getDecryptedString(""),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (step as Method).invoke(null, cursor, cursor)
            }
            // As in decode, each Long keeps only its low 16 bits when narrowed to a Char.
            val chars = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val index = cursor.index
                chars[index] = values[index].toInt().toChar()
                var step = ReflectionCache.cached(2001144780)
                if (step == null) {
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    step = ReflectionCache.resolve(
                        (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                        TextUtils.lastIndexOf(StringDecryptor.getDecryptedString(""), '0') + 59,
                        (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 6649,
                        -908085579,
                        false,
                        StringDecryptor.getDecryptedString(""),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (step as Method).invoke(null, cursor, cursor)
            }
            out[0] = String(chars)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    /**
     * runCatching turns any failure, including one from decoding, into a failed Result; a missing
     * folder or a non-directory gives a successful Result of null.
     */
    fun loadCacheDirectory(context: Context): Result<Any?> = runCatching {
        val dirName = arrayOfNulls<Any>(1)
        // elapsedRealtimeNanos is positive once the device is running, so compareTo adds 1 and the
        // key is 19681.
        decode("", SystemClock.elapsedRealtimeNanos().compareTo(0L) + 19680, dirName)
        // Context.getDir creates the folder if it does not exist, so the check below usually
        // passes.
        val cacheDirectory = context.getDir((dirName[0] as String).intern(), Context.MODE_PRIVATE)
        if (cacheDirectory.exists() && cacheDirectory.isDirectory) {
            DirectoryOps.process(cacheDirectory)
        } else {
            null
        }
    }

    fun openCacheDirectory(context: Context): Result<Any?> = runCatching {
        // For an input of 0 this conversion gives 0.0, so the sign term adds 0 and the key is
        // 46687, the same key getCacheFile gets when its fling velocity is below 65536.
        val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val dirName = arrayOfNulls<Any>(1)
        decode(
            "",
            (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 46687,
            dirName
        )
        val cacheDirectory = context.getDir((dirName[0] as String).intern(), Context.MODE_PRIVATE)
        if (cacheDirectory.exists() && cacheDirectory.isDirectory) {
            DirectoryOps.process(cacheDirectory)
        } else {
            null
        }
    }

    @JvmStatic
    fun mediaSetFile(): File {
        // Uses the context held by LivenessSdk instead of one passed in, so it can be called from
        // static code.
        val context = LivenessSdk.getAppContext()
        val dirName = arrayOfNulls<Any>(1)
        decode("", (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 51407, dirName)
        val cacheDirectory = context.getDir((dirName[0] as String).intern(), Context.MODE_APPEND)
        if (cacheDirectory.exists().not()) {
            // Creates the folder only when it is missing.
            cacheDirectory.mkdir()
        }
        val fileName = arrayOfNulls<Any>(1)
        // The name length is 15 when the packed group position compares equal to 0.
        decodeTable(
            15 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L),
            View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
            TextUtils.indexOf(StringDecryptor.getDecryptedString(""), '0', 0) + 1,
            fileName
        )
        val file = File(cacheDirectory, (fileName[0] as String).intern())
        // A file above 20,000,000,000 bytes is deleted here and then recreated empty below.
        if (file.length() > 20000000000L) {
            file.delete()
        }
        if (file.exists().not()) {
            file.createNewFile()
        }
        // The returned file always exists, either reused with its contents or newly created.
        return file
    }

    @JvmStatic
    fun zipPhotos(
        context: Context,
        photos: List<Bitmap>,
        sampleName: String? = null
    ): File? {
        // The probe string feeds the index call that helps build the key for each entry suffix.
        val probe = StringDecryptor.getDecryptedString("")
        try {
            val dirName = arrayOfNulls<Any>(1)
            decode("", 54151 - Color.red(0), dirName)
            val folder = context.getDir((dirName[0] as String).intern(), Context.MODE_PRIVATE)
            val zipSuffix = arrayOfNulls<Any>(1)
            decode("", 13597 - Color.argb(0, 0, 0, 0), zipSuffix)
            // Without a sampleName the archive gets a random UUID name, so each such call writes a
            // new file.
            val zipFile = File(folder, (sampleName ?: UUID.randomUUID().toString()) + (zipSuffix[0] as String).intern())
            // use closes the zip stream when all photos are written, which finishes the archive
            // before the file is returned.
            ZipOutputStream(zipFile.outputStream().buffered()).use { zos ->
                photos.forEach { bitmap ->
                    ByteArrayOutputStream().use { os ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
                        // The entry suffix is decoded again for every photo; each entry gets its
                        // own random UUID name.
                        val entrySuffix = arrayOfNulls<Any>(1)
                        decode("", TextUtils.indexOf(probe, probe, 0) + 14557, entrySuffix)
                        zos.putNextEntry(ZipEntry(UUID.randomUUID().toString() + (entrySuffix[0] as String).intern()))
                        os.toByteArray().inputStream().buffered().use { iss ->
                            val data = ByteArray(8192)
                            var count: Int
                            while (iss.read(data).also { count = it } != -1) {
                                zos.write(data, 0, count)
                            }
                        }
                    }
                }
            }
            return zipFile
        }
        catch (e: Exception) {
            // Any Exception while naming, compressing or writing ends the call with null instead
            // of a file.
            return null
        }
    }

    @JvmStatic
    fun saveBitmapAsJpeg(context: Context, bitmap: Bitmap, path: String?): String? {
        val dirName = arrayOfNulls<Any>(1)
        // A key repeat timeout below 65536 shifts to 0, giving key 19681, the same key
        // loadCacheDirectory uses.
        decode("", (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 19681, dirName)
        val folder = context.getDir((dirName[0] as String).intern(), Context.MODE_PRIVATE)
        val suffix = arrayOfNulls<Any>(1)
        decode("", 14557 - Drawable.resolveOpacity(0, 0), suffix)
        // The path is put directly before the UUID with no separator, so it acts as a name prefix
        // within the folder.
        val file = File(folder, "$path${UUID.randomUUID()}${(suffix[0] as String).intern()}")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }

        // The compress result is not checked; a file with no bytes is taken as failure and gives
        // null.
        return if (file.length() > 0) {
            file.absolutePath
        } else {
            null
        }
    }

    @JvmStatic
    fun getCacheFile(context: Context, fileName: String): File {
        val dirName = arrayOfNulls<Any>(1)
        decode("", (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 46687, dirName)
        val cacheDirectory = context.getDir((dirName[0] as String).intern(), Context.MODE_PRIVATE)
        if (cacheDirectory.exists().not()) {
            cacheDirectory.mkdir()
        }
        // An existing file is returned as it is; a missing one is created empty.
        return File(cacheDirectory, fileName).also {
            if (it.exists().not()) {
                it.createNewFile()
            }
            // The file is also marked to be deleted when the VM exits normally.
            it.deleteOnExit()
        }
    }
}
