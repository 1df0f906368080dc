/*
 * Loads a license from one or more sources, checks it, and answers feature, telemetry and
 * enablement questions from it, keeping static decoding state in its companion. loadLicense tries
 * every source through readLicense and keeps the first successful LicenseResponse in the license
 * field. It then copies the license's code into the settings and, when telemetry is configured,
 * builds a TelemetrySender; any failure is kept in loadError. The query methods mostly call
 * ensureLicense first, which logs or throws a message built from loadError when no license is
 * held, and then read license fields with fixed defaults. Several members go through the
 * companion's dispatch by a selector and check pair, and all message texts are produced at run
 * time by decodeChars and decodeBlocks, which need the tables set up in the companion's init
 * block.
 */
package com.zenmebex.internal

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.Base64
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.zenmebex.liveness.sdk.core.NativeLibWrapper
import com.zenmebex.liveness.sdk.core.model.SessionInfo
import com.zenmebex.liveness.sdk.customization.CustomizationSettings
import com.zenmebex.liveness.sdk.customization.SessionSettings
import com.zenmebex.liveness.sdk.exceptions.LivenessException
import com.zenmebex.liveness.sdk.exceptions.LivenessRuntimeException
import java.io.File
import java.io.FileNotFoundException
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Response
import license.LicenseResponse
import app.security.StringDecryptor
import sources.FileLicenseSource
import sources.LicenseSource

/**
 * Holds the state of one license load; the collaborators are fixed at construction, and only
 * license, loadError and telemetrySender change afterwards, all three inside loadLicense.
 */
class LicenseManager private constructor(
    private val scope: CoroutineScope,
    private val settings: CustomizationSettings,
    private val logger: StatusListener,
    private val factory: TelemetryFactory = TelemetryFactory.Default,
    private val sessionInfo: SessionInfo,
    private val sessionSettings: SessionSettings,
    private val nativeLib: NativeLibWrapper = NativeLibWrapper.Default,
    private val validator: LicenseValidator = LicenseValidator(logger),
    private val dispatchers: DispatcherProvider = DispatcherProvider()
) {

    /**
     * Null until loadLicense succeeds, and set back to null at the start of every loadLicense
     * call, so a failed reload leaves no license; each query that reads it treats null as a reason
     * to return its default.
     */
    private var license: LicenseResponse? = null
    /**
     * Last failure caught by loadLicense; ensureLicense puts its message into the missing-license
     * text. A later success doesn't clear it, but ensureLicense only reads it while license is
     * null.
     */
    private var loadError: Throwable? = null
    /**
     * Assigned only in loadLicense and only when the loaded license has telemetry; a failed
     * factory call stores null, and a load without telemetry leaves any earlier sender in place.
     */
    private var telemetrySender: TelemetrySender? = null
    /**
     * One Gson instance parses both the outer SignedLicense and the decoded LicenseResponse in
     * readLicenseImpl.
     */
    private val gson = Gson()

    /**
     * Static state shared by every LicenseManager: the byte table, key table and long key used by
     * the two string decoders, two counters that nearly every method advances modulo 128, and four
     * strings decoded once when the class loads.
     */
    companion object Defaults {
        private var nameTable: ByteArray? = null
        private var nameSeed: Int = 0
        private var stringKey: Long = 0L
        private var cipherKeyTable: IntArray? = null
        private var decodeStep: Int = 0
        private var decodeTurn: Int = 0
        // flowState and flowToggle are written by instance and companion methods alike, always
        // reduced modulo 128, and several branches test the parity of a sum built from one of
        // them.
        private var flowState: Int = 0
        private var flowToggle: Int = 0
        // These four strings are set exactly once in init, after the tables they are decoded with
        // exist.
        private val legacyMessage: String
        private val legacyLabel: String
        private val legacyStatus: String
        private val legacyDefault: String

        // Order matters here: initNameTable and initKeys must run before the first decodeChars or
        // decodeBlocks call, because both decoders read nameTable, stringKey and cipherKeyTable.
        init {
            nameSeed = 0
            initNameTable()
            decodeStep = 0
            decodeTurn = 1
            flowState = 0
            flowToggle = 1
            initKeys()
            val messageOut = arrayOfNulls<Any>(1)
            decodeChars("", (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1, messageOut)
            // intern() returns the pooled JVM instance, so equal texts decoded later in this class
            // resolve to the same String object.
            legacyMessage = (messageOut[0] as String).intern()
            val labelOut = arrayOfNulls<Any>(1)
            decodeChars("", TextUtils.getOffsetBefore(StringDecryptor.decrypt(""), 0) + 1, labelOut)
            legacyLabel = (labelOut[0] as String).intern()
            val elapsedCpuTime = Process.getElapsedCpuTime()
            val statusOut = arrayOfNulls<Any>(1)
            decodeBlocks(
                intArrayOf(),
                (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 5,
                statusOut
            )
            legacyStatus = (statusOut[0] as String).intern()
            val defaultOut = arrayOfNulls<Any>(1)
            decodeBlocks(intArrayOf(), (ViewConfiguration.getTapTimeout() shr 16) + 54, defaultOut)
            legacyDefault = (defaultOut[0] as String).intern()
            flowToggle = (flowState + 53) % 128
        }

        // Resets the byte table that decodeName and decodeBlocks read, and the seed that one
        // decodeBlocks lookup masks with 0x28.
        @JvmStatic
        fun initNameTable() {
            nameTable = byteArrayOf()
            nameSeed = 240
        }

        // Sets the key table that decodeBlocks maps into round keys and the long key that
        // decodeChars xors with a constant before expanding its input.
        @JvmStatic
        fun initKeys() {
            cipherKeyTable = intArrayOf()
            stringKey = 7249993148674130365L
        }

        // Builds a reflected member name from the byte table.
        private fun decodeName(seed: Short, start: Int, count: Short): String {
            // index walks the table from 4 - 2 * start, and value starts at seed + 72; each
            // further output byte adds the next table entry, so the output is a running sum.
            var index = 4 - start * 2
            val last = count * 4
            var value = seed + 72
            val table = nameTable
            // The output holds count * 4 + 1 bytes. With count 0, as at every call in this class,
            // the loop stores the first value and returns at once, so the table is never indexed.
            val bytes = ByteArray(last + 1)
            var position: Int
            // With no table, the start index itself is added to the first value before anything is
            // stored.
            if (table == null) {
                value += index
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                // toByte keeps only the low eight bits of the running sum, so a sum past 255 wraps
                // around.
                bytes[position] = value.toByte()
                if (position == last) {
                    // Each byte becomes the char with the same low eight bits.
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                position++
                value += table!![index]
                index++
            }
        }

        // Decrypts pairs of ints as 64-bit blocks through a sixteen-round Feistel network and
        // stores the first length chars in out[0]. Round keys come from cipherKeyTable after each
        // entry has gone through a reflected one-int method; the round function is a second
        // reflected method, and a third reflected call takes the state after each block.
        private fun decodeBlocks(data: IntArray, length: Int, out: Array<Any?>) {
            val state = BlockCipherState()
            val block = CharArray(4)
            // Each int yields two chars, so an input of n ints gives 2n chars, and length must not
            // exceed that for the final String call.
            val chars = CharArray(data.size * 2)
            // This first mapped copy only supplies keyCount; roundKeys itself is filled from the
            // second pass over cipherKeyTable below.
            var tableKeys = cipherKeyTable
            if (tableKeys != null) {
                val size = tableKeys.size
                val mapped = IntArray(size)
                for (index in 0 until size) {
                    val entry = tableKeys[index]
                    mapped[index] = try {
                        // Reflected methods are cached under an integer id: MethodCache.find is
                        // tried first, and MethodCache.load, with arguments computed from platform
                        // constants, builds the entry only on a miss.
                        var method = MethodCache.find(-1334966654)
                        if (method == null) {
                            val keyChar = (3079 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar()
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val keyLength = 42 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                            val keyOffset = 943 - (KeyEvent.getMaxKeyCode() shr 16)
                            val nameByte = (nameTable!![2] + 1).toByte()
                            val nameZero: Byte = 0
                            method = MethodCache.load(
                                keyChar, keyLength, keyOffset, 251051003, false,
                                decodeName(nameByte.toShort(), nameZero.toInt(), nameZero.toShort()),
                                arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                            )
                        }
                        (method as Method).invoke(null, entry) as Int
                    } catch (e: Throwable) {
                        // Method.invoke wraps a thrown exception in InvocationTargetException;
                        // rethrowing its cause lets callers see the invoked method's own
                        // exception.
                        throw e.cause ?: e
                    }
                }
                tableKeys = mapped
            }
            val keyCount = tableKeys!!.size
            val roundKeys = IntArray(keyCount)
            var sourceKeys = cipherKeyTable
            val empty = StringDecryptor.decrypt("")
            if (sourceKeys != null) {
                val size = sourceKeys.size
                val mapped = IntArray(size)
                var index = 0
                while (index < size) {
                    // decodeStep doesn't change inside this loop, so the parity of step is the
                    // same for every entry and one branch serves the whole pass.
                    val step = decodeStep + 17
                    decodeTurn = step % 128
                    if (step % 2 == 0) {
                        val entry = sourceKeys[index]
                        mapped[index] = try {
                            var method = MethodCache.find(-1334966654)
                            if (method == null) {
                                val keyChar = (KeyEvent.keyCodeFromString(empty) + 3079).toChar()
                                val elapsedCpuTime = Process.getElapsedCpuTime()
                                val keyLength = (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 40
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val keyOffset = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 942
                                val nameByte = (nameTable!![2] + 1).toByte()
                                val nameZero: Byte = 0
                                method = MethodCache.load(
                                    keyChar, keyLength, keyOffset, 251051003, false,
                                    decodeName(nameByte.toShort(), nameZero.toInt(), nameZero.toShort()),
                                    arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                                )
                            }
                            (method as Method).invoke(null, entry) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        val entry = sourceKeys[index]
                        mapped[index] = try {
                            var method = MethodCache.find(-1334966654)
                            if (method == null) {
                                val keyChar = ((ViewConfiguration.getPressedStateDuration() shr 16) + 3079).toChar()
                                val keyLength = 41 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                                val keyOffset = KeyEvent.keyCodeFromString(empty) + 943
                                val nameByte = (nameTable!![2] + 1).toByte()
                                val nameZero: Byte = 0
                                method = MethodCache.load(
                                    keyChar, keyLength, keyOffset, 251051003, false,
                                    decodeName(nameByte.toShort(), nameZero.toInt(), nameZero.toShort()),
                                    arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                                )
                            }
                            (method as Method).invoke(null, entry) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        index++
                    }
                }
                sourceKeys = mapped
            }
            // Only keyCount entries are copied, so roundKeys matches the size of cipherKeyTable.
            // The rounds read indices 0 to 17, so the table needs at least 18 entries.
            System.arraycopy(sourceKeys, 0, roundKeys, 0, keyCount)
            state.index = 0
            while (true) {
                // state.index is the int offset of the current block. Inside this loop it is set
                // only to 0 at the start, so only the reflected call at the end of each block,
                // which receives state, can move it forward.
                val blockIndex = state.index
                if (blockIndex >= data.size) {
                    break
                }
                decodeTurn = (decodeStep + 37) % 128
                val word = data[blockIndex]
                // The two ints of a block are split into four 16-bit chars and rebuilt as left and
                // right. For example, word 0x00010002 gives chars 0x0001 and 0x0002, and left
                // becomes (1 shl 16) + 2 = 0x00010002.
                block[0] = (word shr 16).toChar()
                val high = block[0]
                block[1] = word.toChar()
                val low = block[1]
                // Reads data[blockIndex + 1], so data must hold an even number of ints.
                block[2] = (data[blockIndex + 1] shr 16).toChar()
                val nextHigh = block[2]
                block[3] = data[blockIndex + 1].toChar()
                val nextLow = block[3]
                state.left = (high.code shl 16) + low.code
                state.right = (nextHigh.code shl 16) + nextLow.code
                // swapKeys is applied to roundKeys both before and after each block, so each block
                // starts from the same key order.
                BlockCipherState.swapKeys(roundKeys)
                // Each round xors left with roundKeys[round] and passes mix(left) to the reflected
                // round function, which also receives state. Its result becomes the new right, and
                // the old right becomes the new left.
                for (round in 0 until 16) {
                    decodeStep = (decodeTurn + 33) % 128
                    state.left = state.left xor roundKeys[round]
                    val mixed = BlockCipherState.mix(state.left)
                    val next = try {
                        var method = MethodCache.find(87033342)
                        if (method == null) {
                            val keyChar = (-1 - TextUtils.lastIndexOf(empty, '0', 0, 0)).toChar()
                            val keyLength = 44 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                            val keyOffset = 2958 - View.resolveSizeAndState(0, 0, 0)
                            val nameByte = (nameSeed and 0x28).toByte()
                            val nameZero: Byte = 0
                            method = MethodCache.load(
                                keyChar, keyLength, keyOffset, -1146570617, false,
                                decodeName(nameByte.toShort(), nameZero.toInt(), nameZero.toShort()),
                                arrayOf<Class<*>?>(
                                    Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java
                                )
                            )
                        }
                        (method as Method).invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = next
                }
                // After the rounds the halves are swapped back and whitened: the right half with
                // roundKeys[16] and the left half with roundKeys[17].
                val left = state.left
                state.left = state.right
                val swapped = state.left
                state.right = left
                val finalRight = left xor roundKeys[16]
                state.right = finalRight
                val finalLeft = swapped xor roundKeys[17]
                state.left = finalLeft
                // ushr moves the top half down without sign extension; toChar on the int keeps
                // only the bottom 16 bits.
                block[0] = (finalLeft ushr 16).toChar()
                block[1] = finalLeft.toChar()
                block[2] = (finalRight ushr 16).toChar()
                block[3] = finalRight.toChar()
                BlockCipherState.swapKeys(roundKeys)
                val outIndex = state.index
                // The block at int offset n writes chars 2n to 2n + 3, matching its two input ints
                // at data[n] and data[n + 1].
                chars[outIndex * 2] = block[0]
                chars[outIndex * 2 + 1] = block[1]
                chars[outIndex * 2 + 2] = block[2]
                chars[outIndex * 2 + 3] = block[3]
                try {
                    var method = MethodCache.find(-1638091051)
                    if (method == null) {
                        val keyChar = (TextUtils.getTrimmedLength(empty) + 21446).toChar()
                        val keyLength = 45 - MotionEvent.axisFromString(empty)
                        val keyOffset = Process.getGidForName(empty) + 2913
                        val nameByte = nameTable!![2]
                        val nameZero: Byte = 0
                        method = MethodCache.load(
                            keyChar, keyLength, keyOffset, 549718956, false,
                            decodeName(nameByte.toShort(), nameZero.toInt(), nameZero.toShort()),
                            arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Chars beyond length are dropped from the decoded array.
            out[0] = String(chars, 0, length)
        }

        // Decodes text with a key derived from stringKey and stores the resulting string in
        // out[0]. XorCipherState.expand builds a char array from the key, the input and count.
        // Each char from index 4 on is xored with one of the first four, and the value then goes
        // through a reflected method together with its offset and stringKey.
        private fun decodeChars(text: String?, count: Int, out: Array<Any?>) {
            decodeStep = (decodeTurn + 59) % 128
            val input = text?.toCharArray()
            val state = XorCipherState()
            val expanded = XorCipherState.expand(stringKey xor 0xa63ad900de98edcL, input, count)
            // Positions 0 to 3 are never rewritten; decoding starts at 4, and the result leaves
            // those four out.
            state.position = 4
            while (true) {
                val position = state.position
                if (position >= expanded.size) {
                    break
                }
                decodeTurn = (decodeStep + 9) % 128
                // offset counts decoded chars from zero, so position 4 gets offset 0 and position
                // 9 gets offset 5.
                state.offset = position - 4
                val offset = state.offset
                // The partner char is chosen by position modulo 4: position 6 is combined with
                // expanded[2] and position 7 with expanded[3].
                val mixed = (expanded[position].code xor expanded[position % 4].code).toLong()
                val shift = offset.toLong()
                val key = stringKey
                val decoded = try {
                    var method = MethodCache.find(-8072038)
                    if (method == null) {
                        val keyChar = Color.red(0).toChar()
                        val keyLength = 39 - ImageFormat.getBitsPerPixel(0)
                        val keyOffset = KeyEvent.getModifierMetaStateMask().toByte() + 120
                        val name = StringDecryptor.decrypt("")
                        val longType = Long::class.javaPrimitiveType
                        method = MethodCache.load(
                            keyChar, keyLength, keyOffset, 1092381155, false, name,
                            arrayOf<Class<*>?>(longType, longType, longType)
                        )
                    }
                    (method as Method).invoke(null, mixed, shift, key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The decoded char replaces the input char in place, so the final string is built
                // from the same array.
                expanded[position] = decoded
                // state.position is changed only by this reflected call, which receives state; the
                // loop ends once the position reaches expanded.size.
                try {
                    var method = MethodCache.find(-793192892)
                    if (method == null) {
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val keyChar = ((if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) - 1).toChar()
                        val keyLength = 39 - Color.blue(0)
                        val keyOffset = TextUtils.lastIndexOf(StringDecryptor.decrypt(""), '0', 0, 0) + 2515
                        val nameByte: Byte = 0
                        val nameZero: Byte = nameByte
                        method = MethodCache.load(
                            keyChar, keyLength, keyOffset, 1847618365, false,
                            decodeName(nameByte.toShort(), nameZero.toInt(), nameZero.toShort()),
                            arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Gives expanded.size - 4 chars, so expand must return at least four chars for the
            // length to be valid.
            val result = String(expanded, 4, expanded.size - 4)
            decodeStep = (decodeTurn + 59) % 128
            out[0] = result
        }

        // Route 2 of dispatch. It unpacks the seven arguments in the order sendTelemetry packs
        // them and starts sender.send on GlobalScope with the manager's io dispatcher. A
        // GlobalScope job is not cancelled together with the manager's own scope; the Job is
        // returned so the caller can track it.
        private fun launchTelemetry(args: Array<Any?>): Any {
            val manager = args[0] as LicenseManager
            val sender = args[1] as TelemetrySender
            val key = args[2] as String
            val value = args[3] as String
            val record = args[4] as TelemetryRecord
            // time arrives boxed as Any; casting through Number accepts any numeric box before
            // converting to Long.
            val time = (args[5] as Number).toLong()
            val extra = args[6] as String
            val job = GlobalScope.launch(manager.dispatchers.io) {
                sender.send(record, key, value, time, extra)
            }
            val step = flowState + 61
            flowToggle = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return job
        }

        // Route 1 of dispatch, reached from isMainFlagSet. Unlike the other flag readers it starts
        // from true, so it returns false only when the license, its features and mainFlag are all
        // present and mainFlag is false.
        private fun readMainFlag(args: Array<Any?>): Any {
            val manager = args[0] as LicenseManager
            val step = flowState + 61
            flowToggle = step % 128
            var result = true
            // Called without throwIfMissing, so a missing license is only reported and the method
            // falls through to its true default.
            manager.ensureLicense()
            val current = manager.license
            if (current != null) {
                flowToggle = (flowState + 63) % 128
                val features = current.features
                if (features != null) {
                    flowState = (flowToggle + 43) % 128
                    val flag = features.mainFlag
                    if (flag != null) {
                        flowToggle = (flowState + 49) % 128
                        result = flag == true
                    }
                }
            }
            val endStep = flowToggle + 55
            flowState = endStep % 128
            if (endStep % 2 != 0) {
                throw NullPointerException()
            }
            return result
        }

        // Route 3 of dispatch. It reads a single source and returns a Result instead of throwing.
        // The first runCatching reads, parses, validates and verifies the license; any failure is
        // turned by the second runCatching into a LivenessRuntimeException whose message names the
        // path when one is known.
        private fun readLicenseImpl(args: Array<Any?>): Result<LicenseResponse> {
            var fallback = StringDecryptor.decrypt("")
            val manager = args[0] as LicenseManager
            val context = args[1] as Context
            val source = args[2] as LicenseSource
            val key = args[3] as String?
            flowToggle = (flowState + 15) % 128
            val result = runCatching<LicenseResponse> {
                // Only FileLicenseSource is read; any other source fails at once and ends in the
                // generic branch of the error handling below.
                if (source !is FileLicenseSource) {
                    throw NoWhenBranchMatchedException()
                }
                val read = File(source.path).readBytes()
                var bytes: ByteArray? = read
                // An empty file counts as missing: bytes becomes null, and the missing-file
                // message with source.path is thrown.
                if (read.isEmpty()) {
                    bytes = null
                } else {
                    flowState = (flowToggle + 87) % 128
                }
                if (bytes == null) {
                    val missingOut = arrayOfNulls<Any>(1)
                    decodeBlocks(intArrayOf(), 25 - ImageFormat.getBitsPerPixel(0), missingOut)
                    val missingPrefix = (missingOut[0] as String).intern()
                    val missingPath = source.path
                    val suffixOut = arrayOfNulls<Any>(1)
                    decodeChars("", 1 - (ViewConfiguration.getPressedStateDuration() shr 16), suffixOut)
                    throw LivenessRuntimeException(missingPrefix + missingPath + (suffixOut[0] as String).intern())
                }
                val text = String(bytes, Charsets.UTF_8)
                flowToggle = (flowState + 93) % 128
                val path = if (source is FileLicenseSource) source.path else null
                // The file holds SignedLicense JSON with a Base64 payload. Flag 2 is
                // Base64.NO_WRAP, and a malformed payload makes decode throw
                // IllegalArgumentException, which lands in the generic branch below.
                val signed = manager.gson.fromJson(text, SignedLicense::class.java)
                val payload = Base64.decode(signed.payload, 2)
                val decoded = String(payload, Charsets.UTF_8)
                // The payload is parsed a second time into the LicenseResponse itself; malformed
                // JSON in either parse raises JsonSyntaxException, which has its own message
                // below.
                val loaded = manager.gson.fromJson(decoded, LicenseResponse::class.java)
                val packageName = context.packageName
                // Validation against the app's package name, the file path and the key runs before
                // nativeLib.verify, so anything checkLicense throws ends this attempt before the
                // signature is checked.
                manager.validator.checkLicense(loaded, packageName, path, key)
                // Only a true result from verify returns the parsed license; false builds a
                // message from a header, the path part and a closing text and throws it.
                if (manager.nativeLib.verify(signed)) {
                    return@runCatching loaded
                }
                val builder = StringBuilder()
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val headerOut = arrayOfNulls<Any>(1)
                decodeChars("", if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1, headerOut)
                val header = builder.append((headerOut[0] as String).intern())
                var pathText: String? = if (path != null) {
                    val packed = ExpandableListView.getPackedPositionForGroup(0)
                    val pathOut = arrayOfNulls<Any>(1)
                    decodeChars("", 1 - (if (packed < 0L) -1 else if (packed == 0L) 0 else 1), pathOut)
                    (pathOut[0] as String).intern() + path
                } else {
                    null
                }
                if (pathText == null) {
                    val step = flowToggle + 95
                    flowState = step % 128
                    if (step % 2 != 0) {
                        14 / 0
                    }
                    pathText = fallback
                }
                val endOut = arrayOfNulls<Any>(1)
                decodeBlocks(intArrayOf(), (ViewConfiguration.getKeyRepeatDelay() shr 16) + 16, endOut)
                throw LivenessRuntimeException(
                    header.append(pathText).append((endOut[0] as String).intern()).toString()
                )
            }
            // On success the Result from the first block is returned unchanged.
            val error = result.exceptionOrNull()
            if (error == null) {
                val step = flowToggle + 35
                flowState = step % 128
                if (step % 2 != 0) {
                    throw NullPointerException()
                }
                return result
            }
            // Every branch of this block throws, so it always yields a failure; it only chooses
            // the message.
            return runCatching<LicenseResponse> {
                val path = if (source is FileLicenseSource) source.path else null
                // A missing file gets the same kind of message as an empty one: a decoded prefix,
                // the path and a decoded suffix.
                if (error is FileNotFoundException) {
                    val missingOut = arrayOfNulls<Any>(1)
                    decodeBlocks(intArrayOf(), (ViewConfiguration.getScrollBarSize() shr 8) + 26, missingOut)
                    val missingPrefix = (missingOut[0] as String).intern()
                    val suffixOut = arrayOfNulls<Any>(1)
                    decodeChars("", (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 1, suffixOut)
                    throw LivenessRuntimeException(missingPrefix + path + (suffixOut[0] as String).intern())
                }
                if (error !is JsonSyntaxException) {
                    // A LivenessRuntimeException already carries a finished message from the block
                    // above, so it is passed on unchanged.
                    if (error is LivenessRuntimeException) {
                        throw error
                    }
                    // Any other error gets a header, the path part and error.message, closed with
                    // ')'; fallback is appended when path is null.
                    val builder = StringBuilder()
                    val headerOut = arrayOfNulls<Any>(1)
                    decodeChars("", 1 - KeyEvent.keyCodeFromString(fallback), headerOut)
                    val header = builder.append((headerOut[0] as String).intern())
                    val pathText: String? = if (path != null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val pathOut = arrayOfNulls<Any>(1)
                        decodeChars("", (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 1, pathOut)
                        (pathOut[0] as String).intern() + path
                    } else {
                        null
                    }
                    val withPath = header.append(pathText ?: fallback)
                    val causeOut = arrayOfNulls<Any>(1)
                    decodeBlocks(intArrayOf(), 18 - Color.green(0), causeOut)
                    throw LivenessRuntimeException(
                        withPath.append((causeOut[0] as String).intern()).append(error.message).append(')').toString()
                    )
                }
                // JsonSyntaxException is reported in the same shape, with its own decoded text
                // between the path part and the parser message.
                val builder = StringBuilder()
                val length = PointF.length(0.0f, 0.0f)
                val headerOut = arrayOfNulls<Any>(1)
                decodeChars("", 1 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1), headerOut)
                val header = builder.append((headerOut[0] as String).intern())
                val pathText: String? = if (path != null) {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val pathOut = arrayOfNulls<Any>(1)
                    decodeChars("", if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1, pathOut)
                    (pathOut[0] as String).intern() + path
                } else {
                    null
                }
                // fallback is reused to hold the path part, so the message built below reads one
                // variable in both cases.
                if (pathText != null) {
                    fallback = pathText
                } else {
                    val step = flowToggle + 55
                    flowState = step % 128
                    if (step % 2 != 0) {
                        throw NullPointerException()
                    }
                }
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val causeOut = arrayOfNulls<Any>(1)
                decodeBlocks(intArrayOf(), 18 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1), causeOut)
                throw LivenessRuntimeException(
                    header.append(fallback).append((causeOut[0] as String).intern()).append(error.message).append(')').toString()
                )
            }
        }

        // Routes to a member body by the combination of the two keys.
        @JvmStatic
        fun dispatch(args: Array<Any?>, selector: Int, check: Int, hash: Int): Any? {
            // This reduces to selector + check for any hash. Per bit, ((s or h.inv()).inv() or
            // c.inv()) + ((s or c).inv() or (s or h).inv()) equals s.inv() + c.inv(), so route =
            // 305 * (-s - c - 2) + 306 * (s + c) + 610 = s + c. For example, isMainFlagSet passes
            // 96704223 and -96704222, which gives 1.
            val route = ((selector or hash.inv()).inv() or check.inv()) * 305 +
                    (((selector or check).inv() or (selector or hash).inv()) * 305 + (check * 306 + (selector * 306 + 610)))
            val result: Any?
            if (route != 1) {
                if (route != 2) {
                    if (route != 3) {
                        // Any route other than 1, 2 or 3 starts telemetryConfig as a Deferred in
                        // the manager's own scope; checkAsync reaches this branch with route 0.
                        val manager = args[0] as LicenseManager
                        result = manager.scope.async { manager.telemetryConfig() }
                        flowToggle = (flowState + 7) % 128
                    } else {
                        result = readLicenseImpl(args)
                    }
                } else {
                    result = launchTelemetry(args)
                }
            } else {
                result = readMainFlag(args)
            }
            return result
        }
    }

    /**
     * Reports a failed HTTP response through the logger when events are enabled in the settings,
     * treating an unset setting as enabled. When they are disabled it throws LivenessException
     * with code 26 instead.
     */
    private fun reportFailure(response: Response<*>?, message: String? = null) {
        val flag = settings.eventsEnabled.current()
        val allowed: Boolean
        if (flag != null) {
            val settingsStep = CustomizationSettings.accessCounter + 17
            CustomizationSettings.accessState = settingsStep % 128
            allowed = flag
            if (settingsStep % 2 != 0) {
                24 / 0
            }
            CustomizationSettings.accessState = (CustomizationSettings.accessCounter + 57) % 128
        } else {
            CustomizationSettings.accessCounter = (CustomizationSettings.accessState + 55) % 128
            allowed = true
        }
        if (allowed) {
            // An explicit message takes precedence over the response body. errorBody().string()
            // consumes the body, and an OkHttp ResponseBody can be read only once.
            val text = message ?: response?.errorBody()?.string()
            // statusCode is null when no response is given, for example when only message is
            // passed.
            val code = if (response != null) response.code() else null
            logger.AnalysisRequest(
                clearActionVideos.setAnalyses.RESPONSE_ERROR,
                clearActionVideos.AnalysisRequestInitParameters(message = text, statusCode = code)
            )
            return
        }
        val codeOut = arrayOfNulls<Any>(1)
        decodeBlocks(intArrayOf(), 36 - TextUtils.lastIndexOf(StringDecryptor.decrypt(""), '0', 0, 0), codeOut)
        throw LivenessException(26, (codeOut[0] as String).intern())
    }

    /**
     * Packs this and its arguments in the order launchTelemetry unpacks them. The selector and
     * check add up to 545102794 - 545102792 = 2, so the call always routes to launchTelemetry
     * whatever the identity hash is.
     */
    private fun sendTelemetry(
        sender: TelemetrySender,
        key: String,
        value: String,
        record: TelemetryRecord,
        time: Long,
        extra: String
    ): Job {
        return dispatch(
            arrayOf<Any?>(this, sender, key, value, record, time, extra), 545102794, -545102792,
            System.identityHashCode(this)
        ) as Job
    }

    /**
     * Returns the telemetry block of the current license, or null when the license or its details
     * are missing; checkAsync runs it through dispatch in the manager's scope.
     */
    private fun telemetryConfig(): LicenseResponse.Telemetry? {
        val step = flowToggle + 47
        flowState = step % 128
        var telemetry: LicenseResponse.Telemetry? = null
        ensureLicense()
        val current = license
        if (current != null) {
            val details = current.details
            if (details != null) {
                val detailStep = flowState + 23
                flowToggle = detailStep % 128
                telemetry = details.telemetry
                if (detailStep % 2 == 0) {
                    30 / 0
                }
            }
        }
        val endStep = flowToggle + 109
        flowState = endStep % 128
        if (endStep % 2 != 0) {
            40 / 0
        }
        return telemetry
    }

    /**
     * Dispatches to readLicenseImpl, since 1753037136 - 1753037133 = 3, and returns its Result
     * typed as Any.
     */
    private fun readLicense(context: Context, source: LicenseSource, key: String?): Any? {
        return dispatch(arrayOf<Any?>(this, context, source, key), 1753037136, -1753037133, System.identityHashCode(this))
    }

    /**
     * Does nothing while a license is held. Otherwise it builds a message from a decoded prefix,
     * loadError's message and ')'. It either throws that message as LivenessRuntimeException when
     * throwIfMissing is true, or hands it to StatusListener.dispatch with the logger and returns.
     */
    fun ensureLicense(throwIfMissing: Boolean = false) {
        val step = flowState + 123
        flowToggle = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        if (license == null) {
            val builder = StringBuilder()
            val prefixOut = arrayOfNulls<Any>(1)
            decodeBlocks(intArrayOf(), 28 - (ViewConfiguration.getLongPressTimeout() shr 16), prefixOut)
            val prefixed = builder.append((prefixOut[0] as String).intern())
            val error = loadError
            var message: String? = null
            if (error != null) {
                val errorStep = flowToggle + 105
                flowState = errorStep % 128
                if (errorStep % 2 != 0) {
                    error.message
                    throw NullPointerException()
                }
                message = error.message
            }
            // A loadError with a null message, or no loadError at all, as before the first load,
            // gets a decoded default text instead.
            if (message == null) {
                val fallbackOut = arrayOfNulls<Any>(1)
                decodeChars("", 1 - (ViewConfiguration.getTouchSlop() shr 8), fallbackOut)
                message = (fallbackOut[0] as String).intern()
            }
            val text = prefixed.append(message).append(')').toString()
            // Every query here that calls ensureLicense uses the default false, so without a
            // license they report and go on to return their defaults.
            if (throwIfMissing) {
                throw LivenessRuntimeException(text)
            }
            StatusListener.dispatch(arrayOf<Any?>(logger, text, null, null, 6, null), 2036099233, -2036099230, 6)
        }
    }

    /**
     * Returns false whenever the license, its details or the telemetry block is missing; unlike
     * telemetryMode, it calls ensureLicense first.
     */
    fun hasTelemetry(): Boolean {
        var result = false
        var telemetry: LicenseResponse.Telemetry? = null
        ensureLicense()
        val current = license
        val details = current?.details
        if (details != null) {
            telemetry = details.telemetry
            flowToggle = (flowState + 35) % 128
        } else {
            flowState = (flowToggle + 31) % 128
        }
        if (telemetry != null) {
            val step = flowToggle + 89
            flowState = step % 128
            if (step % 2 == 0) {
                result = true
            }
        }
        return result
    }

    /**
     * Clears license and then reads every source, keeping the first success. sortedBy on a Boolean
     * key moves file sources to the front, since false sorts before true and the sort is stable.
     * For example, non-file A, file B, non-file C becomes B, A, C.
     */
    fun loadLicense(context: Context, sources: List<LicenseSource>, key: String?): LicenseResponse {
        val result = runCatching<LicenseResponse> {
            license = null
            if (sources.isEmpty()) {
                val emptyOut = arrayOfNulls<Any>(1)
                decodeBlocks(intArrayOf(), 23 - (Process.myPid() shr 22), emptyOut)
                throw LivenessRuntimeException((emptyOut[0] as String).intern())
            }
            @Suppress("UNCHECKED_CAST")
            val results = sources.sortedBy { it !is FileLicenseSource }.map {
                dispatch(
                    arrayOf<Any?>(this, context, it, key), 1753037136, -1753037133,
                    System.identityHashCode(this)
                ) as Result<LicenseResponse>
            }
            val found = results.firstOrNull { it.isSuccess }
            if (found != null) {
                flowToggle = (flowState + 105) % 128
                val step = flowState + 83
                flowToggle = step % 128
                if (step % 2 == 0) {
                    found.isFailure
                    throw NullPointerException()
                }
                val loaded = found.getOrNull()
                if (loaded != null) {
                    return@runCatching loaded
                }
            }
            // When no source succeeds, the failure messages are joined with ", " in sorted order,
            // and a null message contributes an empty part.
            throw LivenessRuntimeException(results.joinToString { it.exceptionOrNull()?.message.orEmpty() })
        }
        // On success the license is stored, the settings receive details.code (null when details
        // are missing) and, when telemetry is configured, a sender is built.
        if (result.isSuccess) {
            val loaded = result.getOrThrow()
            license = loaded
            val currentSettings = settings
            val details = loaded.details
            val code = details?.code
            val settingsState = CustomizationSettings.accessState
            val settingsStep = settingsState + 119
            CustomizationSettings.accessCounter = settingsStep % 128
            currentSettings.licenseCode = code
            if (settingsStep % 2 == 0) {
                throw NullPointerException()
            }
            CustomizationSettings.accessCounter = (settingsState + 49) % 128
            val currentDetails = loaded.details
            val telemetry = if (currentDetails != null) {
                flowToggle = (flowState + 29) % 128
                currentDetails.telemetry
            } else {
                null
            }
            if (telemetry != null) {
                // A telemetry block without an endpoint gets a decoded default endpoint before the
                // factory is called.
                var endpoint = telemetry.endpoint
                if (endpoint == null) {
                    val step = flowState + 95
                    flowToggle = step % 128
                    val endpointOut = arrayOfNulls<Any>(1)
                    if (step % 2 == 0) {
                        ViewConfiguration.getScrollDefaultDelay()
                        decodeChars("", 0, endpointOut)
                    } else {
                        decodeChars("", 1 - (ViewConfiguration.getScrollDefaultDelay() shr 16), endpointOut)
                    }
                    endpoint = (endpointOut[0] as String).intern()
                }
                // runCatching keeps a factory failure from failing the whole load; the sender is
                // then stored as null.
                val created = runCatching {
                    TelemetryFactory.dispatch(
                        arrayOf<Any?>(factory, endpoint, logger), -960876723, 960876723,
                        System.identityHashCode(factory)
                    ) as TelemetrySender
                }
                telemetrySender = created.getOrNull()
            }
        }
        // Only failures are recorded; a success leaves any earlier loadError in place.
        val error = result.exceptionOrNull()
        if (error != null) {
            flowToggle = (flowState + 91) % 128
            loadError = error
        }
        // getOrThrow rethrows the caught failure, so callers see the exception while loadError and
        // the cleared license stay in place for later queries.
        return result.getOrThrow()
    }

    /**
     * Routes to readMainFlag, since 96704223 - 96704222 = 1, so the answer defaults to true when
     * data is missing.
     */
    fun isMainFlagSet(): Boolean {
        return dispatch(arrayOf<Any?>(this), 96704223, -96704222, System.identityHashCode(this)) as Boolean
    }

    /**
     * Starts from false: the result is true only when the license, its features and extraFlag are
     * present and extraFlag is true.
     */
    fun isExtraFlagSet(): Boolean {
        flowToggle = (flowState + 21) % 128
        var result = false
        ensureLicense()
        val current = license
        if (current != null) {
            flowState = (flowToggle + 81) % 128
            val features = current.features
            if (features != null) {
                flowState = (flowToggle + 109) % 128
                result = features.extraFlag == true
            }
        }
        return result
    }

    /**
     * Returns FULL when the details carry telemetry, otherwise TOKEN when they carry a token,
     * otherwise NONE. It reads license directly without ensureLicense, so nothing is reported when
     * no license is loaded.
     */
    fun telemetryMode(): TelemetryMode {
        val state = flowState
        val step = state + 27
        flowToggle = step % 128
        var token: String? = null
        val current = license
        if (step % 2 == 0) {
            68 / 0
        }
        val details: LicenseResponse.Details?
        if (current == null) {
            details = null
        } else {
            val detailStep = state + 121
            flowToggle = detailStep % 128
            if (detailStep % 2 == 0) {
                current.details
                throw NullPointerException()
            }
            details = current.details
        }
        val telemetry = if (details != null) {
            flowState = (flowToggle + 33) % 128
            details.telemetry
        } else {
            null
        }
        val mode: TelemetryMode
        if (telemetry != null) {
            val modeStep = flowState + 35
            flowToggle = modeStep % 128
            mode = TelemetryMode.FULL
            if (modeStep % 2 == 0) {
                48 / 0
            }
        } else {
            if (details != null) {
                val tokenStep = flowState + 55
                flowToggle = tokenStep % 128
                if (tokenStep % 2 == 0) {
                    details.token
                    throw NullPointerException()
                }
                token = details.token
            }
            if (token != null) {
                flowToggle = (flowState + 91) % 128
                mode = TelemetryMode.TOKEN
            } else {
                mode = TelemetryMode.NONE
            }
        }
        return mode
    }

    /**
     * Returns details.enabled when it is present and false otherwise, including when no license is
     * loaded.
     */
    fun isLicenseEnabled(): Boolean {
        var result = false
        ensureLicense()
        val current = license
        if (current != null) {
            val details = current.details
            if (details != null) {
                flowState = (flowToggle + 41) % 128
                val flag = details.enabled
                if (flag != null) {
                    val step = flowState + 39
                    flowToggle = step % 128
                    result = flag
                    if (step % 2 == 0) {
                        56 / 0
                    }
                }
            }
        }
        return result
    }

    /**
     * Has the same defaults as isExtraFlagSet: false unless the license has features and
     * optionalFlag is true.
     */
    fun isOptionalFlagSet(): Boolean {
        flowState = (flowToggle + 119) % 128
        ensureLicense()
        val current = license
        val features = current?.features
        val result = if (features != null) features.optionalFlag == true else false
        val step = flowToggle + 65
        flowState = step % 128
        if (step % 2 != 0) {
            89 / 0
        }
        return result
    }

    /**
     * The selector and check add up to 0, which falls to dispatch's last branch, so the Deferred
     * completes with telemetryConfig's result.
     */
    fun checkAsync(): Deferred<*> {
        return dispatch(arrayOf<Any?>(this), -942420485, 942420485, System.identityHashCode(this)) as Deferred<*>
    }
}
