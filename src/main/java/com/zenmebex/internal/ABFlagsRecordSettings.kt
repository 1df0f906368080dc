/*
 * Collects device and build details and assembles them into the liveness request models:
 * RequestPayload carries device metadata, and DeviceMeta carries the best-shot path fields. The
 * public entry points go through dispatch, which picks buildBestShotPath, buildDeviceInfo or
 * getDevice from the sum of its two int arguments. Those builders read Build fields through the
 * getters in the companion, and they call getPathString to obtain the device id from LivenessSdk.
 * Constant strings come from decodeStringA, which runs a block cipher whose round and key-mixing
 * steps are resolved by reflection through MethodCache. Nearly every method also advances the two
 * shared companion counters, mediaSetBase and stateIndex, modulo 128, and branches on their
 * parity.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.media.AudioTrack
import android.os.Build
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import app.security.StringDecryptor
import java.lang.reflect.Method
import app.liveness2.LivenessSdk

/**
 * Each instance holds only the analysis setting; everything else, including the parity counters
 * and the decode tables, is shared companion state, so calls on any instance move the same
 * counters.
 */
class ABFlagsRecordSettings {
    /**
     * Starts as the decrypted fallback string and is later replaced through setAnalysesValue;
     * buildBestShotPath reads it back and truncates it.
     */
    private var analysisSetting: String = StringDecryptor.getDecryptedString("")

    /**
     * Both counters are advanced by 37 before and after the assignment. From the initial values
     * (mediaSetBase 0, stateIndex 1), check is 37, which is odd, so stateIndex becomes 37. Next is
     * then 74, which is even, so mediaSetBase becomes 74 and the method returns normally with the
     * setting stored.
     */
    fun setAnalysesValue(setting: String) {
        val check = mediaSetBase + 37
        stateIndex = check % 128
        if (check % 2 == 0) {
            analysisSetting = setting
            throw NullPointerException()
        }
        analysisSetting = setting
        val next = stateIndex + 37
        mediaSetBase = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * The field is read before stateIndex is advanced, so the counter update has no effect on the
     * returned value.
     */
    fun getAnalysisSetting(): String {
        val base = mediaSetBase
        val setting = analysisSetting
        stateIndex = (base + 111) % 128
        return setting
    }

    /**
     * The selector is 1308182150 + (-1308182150) = 0, which is neither 1 nor 2, so dispatch routes
     * to buildBestShotPath. That builder reads args[0] as this instance and args[1..3] as the
     * three nullable strings, in this order.
     */
    fun getPath(
        mediaSetString: String?,
        mediaSetStringA: String?,
        mediaSetStringB: String?,
    ): DeviceMeta {
        return dispatch(
            arrayOf(this, mediaSetString, mediaSetStringA, mediaSetStringB),
            1308182150, -1308182150, System.identityHashCode(this)
        ) as DeviceMeta
    }

    /**
     * The selector is 1324804824 + (-1324804822) = 2, so dispatch runs buildDeviceInfo. The
     * analysis status is read before the device info is built, and the flag is passed through
     * unchanged into the metadata.
     */
    fun getHintozRelease(mediaSetBoolean: Boolean): RequestPayload {
        val status = LivenessSdk.getAnalysisStatus()
        val deviceInfo = dispatch(
            arrayOf(this), 1324804824, -1324804822, System.identityHashCode(this)
        ) as RequestPayload.Metadata.DeviceInfo
        val metadata = RequestPayload.Metadata(deviceInfo, mediaSetBoolean, status)
        val payload = RequestPayload(metadata = metadata)
        stateIndex = (mediaSetBase + 53) % 128
        return payload
    }

    /**
     * Builds "<brand> <model>". The brand is dropped when it is empty or equals a decoded
     * constant, and the manufacturer is used in its place. The model falls back to a decoded
     * constant when Build.MODEL is empty. The parity of the counter only selects which length
     * argument is given to the decoder for the brand comparison.
     */
    fun getMediaSetString(): String {
        val builder = StringBuilder()
        val brandValue = getBrand()
        var brand: String? = brandValue
        if (brandValue.length > 0) {
            val check = stateIndex + 109
            mediaSetBase = check % 128
            if (check % 2 != 0) {
                val out = arrayOfNulls<Any>(1)
                decodeStringA(intArrayOf(), View.resolveSize(0, 1) * 116, out)
                if (brand == (out[0] as String).intern()) {
                    brand = null
                }
            } else {
                val out = arrayOfNulls<Any>(1)
                decodeStringA(intArrayOf(), View.resolveSize(0, 0) + 7, out)
                if (brand == (out[0] as String).intern()) {
                    brand = null
                }
            }
        } else {
            brand = null
        }
        // The prefix builder is the same StringBuilder that receives the model later, so the
        // single space always separates the two parts.
        val prefix = builder.append(brand ?: getManufacturer()).append(' ')
        val modelValue = getModel()
        var model: String? = null
        if (modelValue.length > 0) {
            stateIndex = (mediaSetBase + 123) % 128
            model = modelValue
        }
        // Model stays null only when getModel returned an empty string, because the non-empty case
        // assigns it above.
        if (model == null) {
            val out = arrayOfNulls<Any>(1)
            decodeStringA(intArrayOf(), 7 - (ViewConfiguration.getJumpTapTimeout() shr 16), out)
            model = (out[0] as String).intern()
        }
        return prefix.append(model).toString()
    }

    /**
     * Same dispatch arguments as in getHintozRelease: the selector is 2, which leads to
     * buildDeviceInfo with this instance as args[0].
     */
    fun getDeviceInfo(): RequestPayload.Metadata.DeviceInfo {
        return dispatch(
            arrayOf(this), 1324804824, -1324804822, System.identityHashCode(this)
        ) as RequestPayload.Metadata.DeviceInfo
    }

    /**
     * Returns the LivenessSdk device id. As a side effect, it hands PrefsStore.dispatch the
     * version info together with a one-element array that pairs a decoded key with that id.
     */
    fun getPathString(): String {
        mediaSetBase = (stateIndex + 105) % 128
        val args = arrayOfNulls<Any>(2)
        val pairs = arrayOfNulls<Pair<String, Any?>>(1)
        val deviceId = LivenessSdk.getVersionInfo().deviceId
        val versionInfo = LivenessSdk.getVersionInfo()
        val out = arrayOfNulls<Any>(1)
        decodeStringA(intArrayOf(), -16777173 - Color.rgb(0, 0, 0), out)
        val key = (out[0] as String).intern()
        pairs[0] = Pair(key, deviceId)
        args[0] = versionInfo
        args[1] = pairs
        // The arguments are laid out as [versionInfo, pairs], with the identity hash of
        // versionInfo as the last value. The selector inputs 236048551 and -236048550 belong to
        // PrefsStore and are not interpreted here.
        PrefsStore.dispatch(args, 236048551, -236048550, System.identityHashCode(versionInfo))
        stateIndex = (mediaSetBase + 65) % 128
        // The id returned here is the one read before the PrefsStore call, so what that call does
        // to storage cannot change it.
        return deviceId
    }

    companion object {
        private var tableA: ByteArray? = null
        private var tableValueA: Int = 0
        private var tableB: ByteArray? = null
        private var tableValueB: Int = 0

        @JvmField
        val flags: Int = 0

        // Parity counters; every branch taken on the other parity is never reached.
        private var cursorA: Int = 0
        private var cursorB: Int = 1
        /**
         * Both counters start at 0 and 1, only ever receive non-negative sums taken modulo 128,
         * and therefore always stay within 0 to 127.
         */
        private var mediaSetBase: Int = 0
        private var stateIndex: Int = 1
        /**
         * Holds the key source for decodeStringA. Each entry is passed through a reflectively
         * resolved int-to-int method before use, and the length of this array sets the number of
         * round keys.
         */
        private var analysisIds: IntArray? = intArrayOf()

        /**
         * B is initialised before A, and both run before any static member can be used, so tableA,
         * tableB and their values are set before the first decode.
         */
        init {
            initStringsB()
            initStringsA()
        }

        @JvmStatic
        fun initStringsA() {
            tableA = byteArrayOf()
            tableValueA = 142
        }

        @JvmStatic
        fun initStringsB() {
            tableB = byteArrayOf()
            tableValueB = 254
        }

        /**
         * Produces size * 3 + 1 bytes as ISO-8859-1. The first byte is seed + 102, and each later
         * byte adds the next tableB entry, starting at index 4 - step * 4. Every call in this
         * class passes a step and size of zero, so each result is one byte long and tableB is
         * never read.
         */
        @JvmStatic
        private fun decodeStringC(seed: Short, step: Short, size: Int): String {
            var value = seed + 102
            var position = 3 - step * 4
            val source = tableB
            val last = size * 3
            val bytes = ByteArray(last + 1)
            var index = -1
            // When the table is missing, the starting value is shifted by last instead, so with
            // size zero the single byte is unchanged.
            if (source == null) {
                value += last
            }
            while (true) {
                position++
                index++
                bytes[index] = value.toByte()
                if (index == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value += source!![position]
            }
        }

        /**
         * Produces size * 2 + 11 bytes. The first byte is seed * 3 + 103, and each next byte adds
         * tableA[position] - 7, with position starting at 4 - step * 2. For example, size 0 gives
         * an 11-byte string that reads tableA at positions 4 - step * 2 through 13 - step * 2.
         */
        @JvmStatic
        private fun decodeStringB(seed: Short, step: Byte, size: Int, out: Array<Any?>) {
            val length = size * 2 + 11
            val source = tableA
            var value = seed * 3 + 103
            var position = 3 - step * 2
            val bytes = ByteArray(length)
            var index: Int
            if (source == null) {
                value = length + position - 7
                index = 0
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                bytes[index] = value.toByte()
                position++
                if (next == length) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                // The running value is truncated to a byte only when it is stored, so carries
                // above 8 bits persist in value between steps.
                value = value + source!![position] - 7
                index = next
            }
        }

        // Decodes a string from int blocks with a 16-round Feistel cipher whose round keys are resolved reflectively.
        @JvmStatic
        private fun decodeStringA(data: IntArray, length: Int, out: Array<Any?>) {
            // The state carries the block index and the two 32-bit halves. It is passed by
            // reference to the reflected round and advance methods, which are the only shown code
            // that can move state.index.
            val state = CipherState()
            val block = CharArray(4)
            val chars = CharArray(data.size * 2)
            // This first pass maps every key through the cached method with id -1334966654. Its
            // result replaces keys but is used below only for its length.
            var keys = analysisIds
            if (keys != null) {
                val keyCount = keys.size
                val resolvedKeys = IntArray(keyCount)
                for (index in 0 until keyCount) {
                    val value: Int
                    try {
                        val args = arrayOf<Any?>(keys[index])
                        var method = MethodCache.getCached(-1334966654)
                        if (method == null) {
                            val maxVolume = AudioTrack.getMaxVolume()
                            val first = ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 3078).toChar()
                            val second = ((Process.getThreadPriority(0) + 20) shr 6) + 41
                            val third = 943 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                            val seed: Byte = 1
                            val offset = (seed - 1).toByte()
                            method = MethodCache.resolve(
                                first, second, third, 251051003, false,
                                decodeStringC(seed.toShort(), offset.toShort(), offset.toInt()),
                                arrayOf<Class<*>>(Int::class.java)
                            )
                        }
                        value = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    resolvedKeys[index] = value
                }
                keys = resolvedKeys
            }
            val keyLength = keys!!.size
            val roundKeys = IntArray(keyLength)
            // Second pass over the same analysisIds through the same method. Its output, not the
            // first pass, becomes the round keys.
            var source = analysisIds
            if (source != null) {
                val check = cursorA + 89
                cursorB = check % 128
                val sourceLength: Int
                val copied: IntArray
                var index: Int
                // On an even check, the loop starts at 1, so copied[0] keeps the value 0. On an
                // odd check, every entry is mapped.
                if (check % 2 == 0) {
                    sourceLength = source.size
                    copied = IntArray(sourceLength)
                    index = 1
                } else {
                    sourceLength = source.size
                    copied = IntArray(sourceLength)
                    index = 0
                }
                while (index < sourceLength) {
                    val value: Int
                    try {
                        val args = arrayOf<Any?>(source[index])
                        var method = MethodCache.getCached(-1334966654)
                        if (method == null) {
                            val first = (3079 - View.getDefaultSize(0, 0)).toChar()
                            val second = 41 - KeyEvent.getDeadChar(0, 0)
                            val third = View.combineMeasuredStates(0, 0) + 943
                            val seed: Byte = 1
                            val offset = (seed - 1).toByte()
                            method = MethodCache.resolve(
                                first, second, third, 251051003, false,
                                decodeStringC(seed.toShort(), offset.toShort(), offset.toInt()),
                                arrayOf<Class<*>>(Int::class.java)
                            )
                        }
                        value = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    copied[index] = value
                    index++
                }
                source = copied
            }
            // Copies keyLength entries. The whitening step below reads indices 16 and 17, so at
            // least 18 keys are needed once any block is processed.
            System.arraycopy(source, 0, roundKeys, 0, keyLength)
            state.index = 0
            // Nothing shown in this loop assigns state.index, so the loop ends only when one of
            // the reflected calls given state moves the index to data.size or beyond.
            while (true) {
                var position = state.index
                if (position >= data.size) {
                    break
                }
                cursorB = (cursorA + 59) % 128
                val word = data[position]
                val c0 = (word shr 16).toChar()
                block[0] = c0
                val c1 = word.toChar()
                block[1] = c1
                val c2 = (data[position + 1] shr 16).toChar()
                block[2] = c2
                position++
                val c3 = data[position].toChar()
                block[3] = c3
                // Each block takes two ints: the high and low 16 bits of data[i] form left, and
                // those of data[i + 1] form right. For example, 0x00410042 and 0x00430044 give
                // left 0x00410042 and right 0x00430044.
                state.left = (c0.code shl 16) + c1.code
                state.right = (c2.code shl 16) + c3.code
                CipherState.transformKeys(roundKeys)
                // Each of the 16 rounds XORs left with the round key, mixes it, and passes the
                // mixed value and the state to the reflected method with id 87033342. Right then
                // becomes that result and left takes the old right, which is a Feistel swap.
                for (round in 0 until 16) {
                    cursorB = (cursorA + 3) % 128
                    state.left = state.left xor roundKeys[round]
                    val mixed = CipherState.roundFunction(state.left)
                    val value: Int
                    try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = state
                        args[2] = state
                        args[1] = mixed
                        args[0] = state
                        var method = MethodCache.getCached(87033342)
                        if (method == null) {
                            val first = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                            val second = 43 - KeyEvent.getModifierMetaStateMask().toByte()
                            val third = 2958 - (ViewConfiguration.getPressedStateDuration() shr 16)
                            val seed = (tableValueB and 3).toByte()
                            val offset = (seed - 2).toByte()
                            method = MethodCache.resolve(
                                first, second, third, -1146570617, false,
                                decodeStringC(seed.toShort(), offset.toShort(), offset.toInt()),
                                arrayOf<Class<*>>(Any::class.java, Int::class.java, Any::class.java, Any::class.java)
                            )
                        }
                        value = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = value
                }
                // After the rounds, the halves are swapped back and whitened: right is XORed with
                // key 16 and left with key 17. The round keys are transformed again, once after
                // the block as well as once before it.
                val left = state.left
                val swapped = state.right
                state.left = swapped
                state.right = left
                val right = left xor roundKeys[16]
                state.right = right
                val newLeft = swapped xor roundKeys[17]
                state.left = newLeft
                block[0] = (newLeft ushr 16).toChar()
                block[1] = newLeft.toChar()
                block[2] = (right ushr 16).toChar()
                block[3] = right.toChar()
                CipherState.transformKeys(roundKeys)
                val blockIndex = state.index
                // Chars holds two entries per input int, so a block starting at int i fills chars
                // 2i to 2i + 3. With four ints, blocks at 0 and 2 fill all eight.
                chars[blockIndex * 2] = block[0]
                chars[blockIndex * 2 + 1] = block[1]
                chars[blockIndex * 2 + 2] = block[2]
                chars[blockIndex * 2 + 3] = block[3]
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    // This call, with id -1638091051, receives the state twice and runs after the
                    // block's chars are written, so it can advance the index without disturbing
                    // the output.
                    var method = MethodCache.getCached(-1638091051)
                    if (method == null) {
                        val first = (21446 - (Process.myTid() shr 22)).toChar()
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val second = 46 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
                        val third = 2912 - (ViewConfiguration.getLongPressTimeout() shr 16)
                        val seed: Byte = 0
                        val offset = seed
                        method = MethodCache.resolve(
                            first, second, third, 549718956, false,
                            decodeStringC(seed.toShort(), offset.toShort(), offset.toInt()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are kept, so the caller's length, not the data size,
            // sets the decoded string's size.
            out[0] = String(chars, 0, length)
        }

        /**
         * Reached through dispatch with selector 1. It returns Build.DEVICE, or the decrypted
         * fallback when that field is null. The args array is not read.
         */
        @JvmStatic
        private fun getDevice(args: Array<Any?>): Any? {
            val check = mediaSetBase + 103
            stateIndex = check % 128
            if (check % 2 == 0) {
                throw NullPointerException()
            }
            var device: String? = Build.DEVICE
            if (device == null) {
                mediaSetBase = (stateIndex + 71) % 128
                device = StringDecryptor.getDecryptedString("")
            }
            return device
        }

        /**
         * Returns Build.BRAND when it is non-null. Otherwise it advances mediaSetBase and returns
         * the decrypted fallback.
         */
        @JvmStatic
        fun getBrand(): String {
            val check = mediaSetBase + 19
            stateIndex = check % 128
            var brand: String?
            if (check % 2 == 0) {
                brand = Build.BRAND
                val trap = 57 / 0
                if (brand != null) {
                    return brand
                }
            } else {
                brand = Build.BRAND
                if (brand != null) {
                    return brand
                }
            }
            mediaSetBase = (stateIndex + 95) % 128
            brand = StringDecryptor.getDecryptedString("")
            return brand
        }

        /**
         * Packs two ints into one long, and fetches a static reporter instance by a reflected
         * field name. It converts the long through a static Long method found by a decoded name,
         * then calls a reporter method taking (Int, Long) with event code 202 and the converted
         * value.
         */
        @JvmStatic
        fun reportEvent(low: Long, high: Long) {
            // Low is not masked, so it contributes only its bits. For example, low 5 and high 1
            // give 0x100000005 = 4294967301, while a negative low would flip the upper half.
            val combined = low xor (high shl 32)
            // Passing null to get reads a static field, so the reporter is a shared instance held
            // by EventReporter itself.
            val reporter = EventReporter::class.java.getField(StringDecryptor.getDecryptedString("")).get(null)
            stateIndex = (mediaSetBase + 1) % 128
            try {
                val longArgs = arrayOf<Any?>(combined)
                val longNameOut = arrayOfNulls<Any>(1)
                decodeStringA(intArrayOf(), Color.red(0) + 7, longNameOut)
                val longMethodName = (longNameOut[0] as String).intern()
                val longMethod = Long::class.javaObjectType.getMethod(longMethodName, Long::class.java)
                longMethod.isAccessible = true
                val longValue = longMethod.invoke(null, *longArgs)
                val reporterArgs = arrayOfNulls<Any>(2)
                reporterArgs[1] = longValue
                reporterArgs[0] = 202
                val seed = (tableA!![10] + 1).toByte()
                val step = seed
                val reporterNameOut = arrayOfNulls<Any>(1)
                decodeStringB(seed.toShort(), step, step.toInt(), reporterNameOut)
                val reporterMethodName = reporterNameOut[0] as String
                val reporterMethod = EventReporter::class.java.getMethod(
                    reporterMethodName, Int::class.java, Long::class.javaObjectType
                )
                reporterMethod.isAccessible = true
                reporterMethod.invoke(reporter, *reporterArgs)
            } catch (e: Throwable) {
                // Reflection wraps errors in InvocationTargetException, so the cause is rethrown
                // to surface the underlying exception. This pattern repeats at every reflective
                // call in this file.
                throw e.cause ?: e
            }
            val check = mediaSetBase + 25
            stateIndex = check % 128
            if (check % 2 == 0) {
                val trap = 51 / 0
            }
        }

        /**
         * Reached through dispatch with selector 2. It builds DeviceInfo from the Build getters
         * plus the device id from getPathString.
         */
        @JvmStatic
        private fun buildDeviceInfo(args: Array<Any?>): Any {
            val settings = args[0] as ABFlagsRecordSettings
            // The second field comes from dispatch with 1574905851 + (-1574905850) = 1, which is
            // getDevice. The current time only serves as the unused salt. Arguments are evaluated
            // left to right, so the counters move in this order.
            val info = RequestPayload.Metadata.DeviceInfo(
                getManufacturer(),
                dispatch(arrayOfNulls(0), 1574905851, -1574905850, System.currentTimeMillis().toInt()) as String,
                getModel(),
                getDisplayId(), getErrorCode(),
                getSdkVersion(),
                settings.getPathString()
            )
            val check = mediaSetBase + 121
            stateIndex = check % 128
            if (check % 2 == 0) {
                val trap = 88 / 0
            }
            return info
        }

        /**
         * Returns Build.MODEL, or the decrypted fallback when it is null. The null branch advances
         * stateIndex before falling back.
         */
        @JvmStatic
        fun getModel(): String {
            mediaSetBase = (stateIndex + 79) % 128
            var model: String? = Build.MODEL
            if (model == null) {
                val check = mediaSetBase + 71
                stateIndex = check % 128
                if (check % 2 == 0) {
                    throw NullPointerException()
                }
                model = StringDecryptor.getDecryptedString("")
            }
            return model
        }

        /**
         * Returns Build.MANUFACTURER when it is non-null, and the decrypted fallback otherwise.
         * mediaSetBase is advanced first, and the null branch also moves stateIndex.
         */
        @JvmStatic
        fun getManufacturer(): String {
            val check = stateIndex + 123
            mediaSetBase = check % 128
            if (check % 2 != 0) {
                throw NullPointerException()
            }
            var manufacturer: String? = Build.MANUFACTURER
            if (manufacturer == null) {
                stateIndex = (mediaSetBase + 47) % 128
                manufacturer = StringDecryptor.getDecryptedString("")
            }
            return manufacturer
        }

        /**
         * Both updates are based on the same mediaSetBase, so stateIndex ends up as (mediaSetBase
         * + 95) % 128 and the first update has no lasting effect.
         */
        @JvmStatic
        private fun getDisplayId(): String {
            stateIndex = (mediaSetBase + 97) % 128
            val display: String = Build.DISPLAY
            stateIndex = (mediaSetBase + 95) % 128
            return display
        }

        /**
         * Decodes a class name and tries to load it. It returns true if loading succeeds and false
         * only on ClassNotFoundException; any other loading error propagates to the caller.
         */
        @JvmStatic
        fun isClassPresent(): Boolean {
            var present: Boolean
            try {
                val length = (ViewConfiguration.getLongPressTimeout() shr 16) + 41
                present = true
                val out = arrayOfNulls<Any>(1)
                decodeStringA(intArrayOf(), length, out)
                Class.forName((out[0] as String).intern())
                mediaSetBase = (stateIndex + 45) % 128
            } catch (e: ClassNotFoundException) {
                present = false
            }
            val check = mediaSetBase + 9
            stateIndex = check % 128
            if (check % 2 == 0) {
                val trap = 72 / 0
            }
            return present
        }

        /**
         * Reached through dispatch with selector 0 from getPath. It reads args[0] as the settings
         * instance and args[1..3] as nullable strings, then fills DeviceMeta in a fixed order:
         * platform, OS release, doubled id, device name, id, the three strings, error code,
         * truncated setting and tag.
         */
        @JvmStatic
        private fun buildBestShotPath(args: Array<Any?>): Any {
            val settings = args[0] as ABFlagsRecordSettings
            val mediaSetString = args[1] as String?
            val mediaSetStringA = args[2] as String?
            val mediaSetStringB = args[3] as String?
            val probe = StringDecryptor.getDecryptedString("")
            val platformOut = arrayOfNulls<Any>(1)
            decodeStringA(intArrayOf(), 7 - TextUtils.indexOf(probe, probe), platformOut)
            val platform = (platformOut[0] as String).intern()
            val release = Build.VERSION.RELEASE
            // Each getPathString call repeats the PrefsStore side effect, so one build triggers it
            // three times, twice here and once for id. The doubled id is the device id written
            // twice, for example "ab" becomes "abab".
            val doubledId = settings.getPathString() + settings.getPathString()
            val deviceName = settings.getMediaSetString()
            val id = settings.getPathString()
            val errorCode = getErrorCode()
            val setting = settings.getAnalysisSetting()
            val length = setting.length
            // Limits the setting to 256 chars: a 300-char setting keeps its first 256, while a
            // 10-char or empty setting is kept whole.
            val truncated = setting.substring(0, if (256 <= length) 256 else length)
            val tagOut = arrayOfNulls<Any>(1)
            decodeStringA(intArrayOf(), TextUtils.indexOf(probe, '0', 0) + 8, tagOut)
            val tag = (tagOut[0] as String).intern()
            val path = DeviceMeta(
                platform, release, doubledId, deviceName, id,
                mediaSetString, mediaSetStringA, mediaSetStringB,
                errorCode, truncated, tag
            )
            val check = stateIndex + 107
            mediaSetBase = check % 128
            if (check % 2 != 0) {
                throw NullPointerException()
            }
            return path
        }

        // The selector always evaluates to first + second; salt does not change the result.
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, salt: Int): Any? {
            val inverted = salt.inv()
            val combined = first or second
            val selector = combined.inv() * 828 + ((combined or inverted) * -828 +
                (((first.inv() or second.inv()).inv() or (inverted or first or second).inv()) * -828 +
                    (second * 829 + first * 829)))
            // The selector equals first + second, so 1 selects getDevice, 2 selects
            // buildDeviceInfo, and any other sum, including 0 from getPath, selects
            // buildBestShotPath.
            return if (selector != 1) {
                if (selector != 2) buildBestShotPath(args) else buildDeviceInfo(args)
            } else {
                getDevice(args)
            }
        }

        /**
         * Returns a decoded constant. The counter parity only picks which length expression is
         * given to decodeStringA, and stateIndex is moved again after decoding.
         */
        @JvmStatic
        private fun getErrorCode(): String {
            val check = mediaSetBase + 113
            stateIndex = check % 128
            val parity = check % 2
            val probe = StringDecryptor.getDecryptedString("")
            val decoded: Any?
            if (parity == 0) {
                val out = arrayOfNulls<Any>(1)
                decodeStringA(intArrayOf(), 106 shl TextUtils.indexOf(probe, '\u0017'), out)
                decoded = out[0]
            } else {
                val out = arrayOfNulls<Any>(1)
                decodeStringA(intArrayOf(), 7 - TextUtils.indexOf(probe, '0'), out)
                decoded = out[0]
            }
            val code = (decoded as String).intern()
            stateIndex = (mediaSetBase + 101) % 128
            return code
        }

        /**
         * Formats SDK_INT as a decimal string, for example 33 becomes "33". The counter checks run
         * around the read and do not change the value.
         */
        @JvmStatic
        private fun getSdkVersion(): String {
            mediaSetBase = (stateIndex + 71) % 128
            val version = Build.VERSION.SDK_INT.toString()
            val check = mediaSetBase + 119
            stateIndex = check % 128
            if (check % 2 == 0) {
                throw NullPointerException()
            }
            return version
        }

        /**
         * Uses the same arguments as the device field in buildDeviceInfo: the selector is 1, which
         * returns Build.DEVICE or its fallback.
         */
        @JvmStatic
        private fun dispatchDevice(): String {
            return dispatch(arrayOfNulls(0), 1574905851, -1574905850, System.currentTimeMillis().toInt()) as String
        }
    }
}
