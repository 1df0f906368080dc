/*
 * Adds a fixed set of headers to every outgoing OkHttp request and passes the rebuilt request on
 * down the chain. intercept reads the brand or manufacturer, the model, the first locale's
 * language and the package name, and pairs them with header names and constant values that the two
 * companion decoders build at run time. decodeText and decodeScrambled share the mutable companion
 * counters and character tables. They look up their per-character helpers through MethodCache and
 * resolve a helper only when the cache has no entry; decodeName supplies the helper names from
 * keyBytes. All of this state is held in plain static fields, so concurrent calls update it
 * without synchronization.
 */
package com.zenmebex.internal

import util.IndexMath

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import okhttp3.Interceptor
import okhttp3.Response
import app.security.StringDecryptor
import java.lang.reflect.Method
import java.util.Locale
import java.util.UUID

/**
 * The context is optional; when it is null, every value taken from it becomes either fallback or
 * null.
 */
class HeadersInterceptor(
    private val context: Context?,
    private val settings: ABFlagsRecordSettings
) : Interceptor {

    /**
     * Runs in a fixed order: device fields, then locale, then header pairs appended one by one,
     * then a fresh request id, then proceed.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // With the initial stateC of 0, seed is 71, so stateD becomes 71 and parity is 1, and the
        // branch below is skipped.
        val seed = stateC + 71
        stateD = seed % 128
        val parity = seed % 2
        // Used as the default value when the language or package name is missing, and as an
        // argument to several platform calls that feed decode parameters.
        val fallback = StringDecryptor.decrypt("")
        if (parity == 0) {
            ABFlagsRecordSettings.getBrand()
            throw NullPointerException()
        }

        // The non-null assertion throws if getBrand returns null; an empty brand counts as absent.
        var model: String? = ABFlagsRecordSettings.getBrand()
        if (model!!.length > 0) {
            stateD = (stateC + 27) % 128
            // The shift and length mix constants with platform values; for example, a key repeat
            // timeout below 65536 ms shifts down to 0, which gives length 7.
            val shift = (ImageFormat.getBitsPerPixel(0) + 55).toByte()
            val length = 7 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
            val placeholder = arrayOfNulls<Any>(1)
            decodeText(shift, length, "", placeholder)
            // A brand equal to the decoded string is treated as absent, so the code then tries the
            // manufacturer.
            if (model != (placeholder[0] as String).intern()) {
                stateC = (stateD + 25) % 128
            } else {
                model = null
            }
        } else {
            model = null
        }
        if (model == null) {
            model = ABFlagsRecordSettings.getManufacturer()
            // An empty manufacturer also counts as absent, which leads to a decoded default.
            if (model!!.length <= 0) {
                model = null
            }
            if (model == null) {
                // The parity of stateC + 43 chooses between two parameter sets; compareTo returns
                // 1 for a positive CPU time, so the length is 74 on the even path and 7 on the odd
                // path.
                val step = stateC + 43
                stateD = step % 128
                if (step % 2 == 0) {
                    val shift = (123 - ExpandableListView.getPackedPositionType(0L)).toByte()
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    val length = elapsedCpuTime.compareTo(0L) * 74
                    val defaultModel = arrayOfNulls<Any>(1)
                    decodeText(shift, length, "", defaultModel)
                    model = (defaultModel[0] as String).intern()
                } else {
                    val shift = (54 - ExpandableListView.getPackedPositionType(0L)).toByte()
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    val length = elapsedCpuTime.compareTo(0L) + 6
                    val defaultModel = arrayOfNulls<Any>(1)
                    decodeText(shift, length, "", defaultModel)
                    model = (defaultModel[0] as String).intern()
                }
            }
        }

        var deviceModel: String? = ABFlagsRecordSettings.getModel()
        // An empty model is replaced by a decoded default instead of being sent empty.
        if (deviceModel!!.length <= 0) {
            deviceModel = null
        }
        if (deviceModel == null) {
            // makeMeasureSpec(0, 0) is 0, so the shift is 54; a positive elapsedRealtimeNanos
            // makes compareTo return 1, so the length is 7.
            val shift = (54 - View.MeasureSpec.makeMeasureSpec(0, 0)).toByte()
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val length = 8 - elapsedRealtimeNanos.compareTo(0L)
            val defaultDeviceModel = arrayOfNulls<Any>(1)
            decodeText(shift, length, "", defaultDeviceModel)
            deviceModel = (defaultDeviceModel[0] as String).intern()
        }

        // Takes the first entry of the configuration's LocaleList, which needs API 24 or later; a
        // missing context, resources object or configuration leaves the locale null.
        val currentContext = this.context
        val currentLocale: Locale?
        if (currentContext != null) {
            stateD = (stateC + 3) % 128
            val resources = currentContext.resources
            if (resources != null) {
                val configuration = resources.configuration
                currentLocale = if (configuration != null) configuration.locales.get(0) else null
            } else {
                currentLocale = null
            }
        } else {
            currentLocale = null
        }

        // The builder starts from the incoming request, and addHeader appends rather than
        // replaces, so a name that is already present ends up with two values.
        val builder = chain.request().newBuilder()

        val firstName = arrayOfNulls<Any>(1)
        // The name and the value of this first pair come from the same decoder and differ only in
        // the reverse flag.
        decodeScrambled(false, "", intArrayOf(), firstName)
        val firstHeader = (firstName[0] as String).intern()
        val firstValue = arrayOfNulls<Any>(1)
        decodeScrambled(true, "", intArrayOf(), firstValue)
        builder.addHeader(firstHeader, (firstValue[0] as String).intern())

        val versionName = arrayOfNulls<Any>(1)
        decodeScrambled(false, "", intArrayOf(), versionName)
        val versionHeader = (versionName[0] as String).intern()
        // The value is the platform release string, taken unchanged from Build.VERSION.
        builder.addHeader(versionHeader, Build.VERSION.RELEASE)

        val deviceName = arrayOfNulls<Any>(1)
        decodeScrambled(false, "", intArrayOf(), deviceName)
        val deviceHeader = (deviceName[0] as String).intern()
        // The value joins the brand or manufacturer and the model with one space; for example,
        // brand "b" and model "m" give "b m".
        builder.addHeader(deviceHeader, "$model $deviceModel")

        val languageName = arrayOfNulls<Any>(1)
        decodeScrambled(false, "", intArrayOf(), languageName)
        val languageHeader = (languageName[0] as String).intern()
        val language: String?
        if (currentLocale != null) {
            // stateC is set to (stateD + 45) % 128; on the even path the language comes straight
            // from the locale.
            val step = stateD + 45
            stateC = step % 128
            if (step % 2 != 0) {
                language = currentLocale.language
                // Always throws ArithmeticException when reached.
                val unreachable = 74 / 0
            } else {
                language = currentLocale.language
            }
        } else {
            language = null
        }
        // A missing locale sends fallback in place of a language.
        builder.addHeader(languageHeader, language ?: fallback)

        val packageName = arrayOfNulls<Any>(1)
        // TextUtils.indexOf with an empty range from 0 to 0 returns -1, so the shift is 75; a
        // touch slop below 256 shifts down to 0, which gives length 21.
        decodeText(
            (TextUtils.indexOf(fallback, '0', 0, 0) + 76).toByte(),
            (ViewConfiguration.getTouchSlop() shr 8) + 21, "", packageName
        )
        val packageHeader = (packageName[0] as String).intern()
        // The value is the context's package name, or fallback when no context was given.
        builder.addHeader(packageHeader, this.context?.packageName ?: fallback)

        val platformName = arrayOfNulls<Any>(1)
        // Both the header name and its value are decoded here; neither depends on the request or
        // the device fields.
        decodeText(
            (46 - TextUtils.lastIndexOf(fallback, '0', 0)).toByte(),
            ExpandableListView.getPackedPositionGroup(0L) + 18, "", platformName
        )
        val platformHeader = (platformName[0] as String).intern()
        val platformValue = arrayOfNulls<Any>(1)
        decodeText(
            (android.os.Process.getGidForName(fallback) + 74).toByte(),
            View.MeasureSpec.getMode(0) + 8, "", platformValue
        )
        builder.addHeader(platformHeader, (platformValue[0] as String).intern())

        val sdkName = arrayOfNulls<Any>(1)
        decodeScrambled(true, "", intArrayOf(), sdkName)
        val sdkHeader = (sdkName[0] as String).intern()
        // A positive uptime makes compareTo return 1, so the shift passed to decodeText is 109.
        val uptimeMillis = SystemClock.uptimeMillis()
        val sdkValue = arrayOfNulls<Any>(1)
        decodeText(
            (uptimeMillis.compareTo(0L) + 108).toByte(),
            TextUtils.getCapsMode(fallback, 0, 0) + 9, "", sdkValue
        )
        builder.addHeader(sdkHeader, (sdkValue[0] as String).intern())

        val typeName = arrayOfNulls<Any>(1)
        decodeScrambled(false, "", intArrayOf(), typeName)
        val typeHeader = (typeName[0] as String).intern()
        val typeValue = arrayOfNulls<Any>(1)
        // An edge slop below 65536 shifts down to 0, which gives length 8.
        decodeText(
            (72 - MotionEvent.axisFromString(fallback)).toByte(),
            8 - (ViewConfiguration.getEdgeSlop() shr 16), "", typeValue
        )
        builder.addHeader(typeHeader, (typeValue[0] as String).intern())

        val buildName = arrayOfNulls<Any>(1)
        decodeText(
            (TextUtils.indexOf(fallback, fallback, 0) + 3).toByte(),
            KeyEvent.getDeadChar(0, 0) + 22, "", buildName
        )
        val buildHeader = (buildName[0] as String).intern()
        val buildValue = arrayOfNulls<Any>(1)
        // A key repeat delay below 65536 shifts down to 0, so the shift is 73;
        // getAbsoluteGravity(0, 0) is 0, so the length is 8.
        decodeText(
            (73 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toByte(),
            Gravity.getAbsoluteGravity(0, 0) + 8, "", buildValue
        )
        builder.addHeader(buildHeader, (buildValue[0] as String).intern())

        val clientName = arrayOfNulls<Any>(1)
        // A null mask makes decodeScrambled skip its masking pass; only rotation, reversal and
        // subtraction apply.
        decodeScrambled(true, null, intArrayOf(), clientName)
        val clientHeader = (clientName[0] as String).intern()
        // A positive CPU time gives a shift of 109, and getPackedPositionType(0L) adds nothing to
        // 9.
        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
        val clientValue = arrayOfNulls<Any>(1)
        decodeText(
            (elapsedCpuTime.compareTo(0L) + 108).toByte(),
            ExpandableListView.getPackedPositionType(0L) + 9, "", clientValue
        )
        builder.addHeader(clientHeader, (clientValue[0] as String).intern())

        val applicationName = arrayOfNulls<Any>(1)
        decodeScrambled(false, "", intArrayOf(), applicationName)
        val applicationHeader = (applicationName[0] as String).intern()
        // The package name is read a second time for another header, and each branch moves stateC
        // by a different step.
        val applicationContext = this.context
        val applicationPackage: String?
        if (applicationContext != null) {
            stateC = (stateD + 63) % 128
            applicationPackage = applicationContext.packageName
        } else {
            stateC = (stateD + 71) % 128
            applicationPackage = null
        }
        builder.addHeader(applicationHeader, applicationPackage ?: fallback)

        val requestIdName = arrayOfNulls<Any>(1)
        // A new random UUID is drawn on every pass through intercept, so each call that runs this
        // interceptor again gets a different id.
        decodeScrambled(true, null, intArrayOf(), requestIdName)
        val requestIdHeader = (requestIdName[0] as String).intern()
        builder.addHeader(requestIdHeader, UUID.randomUUID().toString())
        // The response from the rest of the chain is returned unchanged.
        return chain.proceed(builder.build())
    }

    companion object {
        /**
         * decodeName reads keyBytes as running increments; a null value takes a separate start
         * path.
         */
        private var keyBytes: ByteArray? = null
        private var keyBase = 0

        init {
            initKeys()
        }

        /**
         * decodeParity and decodeCounter are rolling counters kept in the range 0 to 127. Their
         * parity picks branches inside the two decoders.
         */
        private var decodeParity = 0
        private var decodeCounter = 1
        /**
         * stateC and stateD are updated only by intercept, and their parity picks the branches
         * there.
         */
        private var stateC = 0
        private var stateD = 1
        /**
         * charTableA is the source table for decodeText. Each call maps it character by character
         * into a local copy and never writes it back.
         */
        private var charTableA: CharArray? = charArrayOf()
        /**
         * charKey is mapped through the same helper as the table, and its code becomes the row
         * width of the table grid.
         */
        private var charKey = '\u46a1'
        /**
         * charTableB is the source table for decodeScrambled, mapped in the same way on every
         * call.
         */
        private var charTableB: CharArray? = charArrayOf()

        fun initKeys() {
            keyBytes = byteArrayOf()
            keyBase = 131
        }

        // Builds the name of a reflectively resolved cipher method from keyBytes.
        private fun decodeName(offset: Byte, size: Byte, start: Int): String {
            // value is the running byte, and each later byte adds keyBytes[position] to the one
            // before it.
            var value = 110 - start
            val scaledSize = size * 3
            var position = 3 - offset * 4
            val source = keyBytes
            // size must be 0 or negative: with size -n the array holds 3n + 1 bytes, and a
            // positive size makes the length negative.
            val bytes = ByteArray(1 - scaledSize)
            val last = 0 - scaledSize
            var index: Int
            // With no key bytes, value restarts at position + last; the loop still reads source,
            // so it only returns before that read when last is 0.
            if (source == null) {
                index = 0
                value = position + last
            } else {
                index = 0
            }
            // Every caller passes size 0, so last is 0 and the loop returns after writing one
            // byte, before it reads keyBytes; the name then depends only on start.
            while (true) {
                position++
                bytes[index] = value.toByte()
                if (index == last) {
                    // Masking with 0xff maps each signed byte to a char from 0 to 255.
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                index++
                value = source!![position] + value
            }
        }

        // Decodes a pair-substitution encoded string into result[0].
        private fun decodeText(shift: Byte, length: Int, text: String?, result: Array<Any?>) {
            // chars is null for null text, and the first read through chars!! then throws.
            val chars: CharArray? = text?.toCharArray()
            val state = PairState()
            var table = charTableA
            val blank = StringDecryptor.decrypt("")
            if (table != null) {
                val size = table.size
                val decoded = CharArray(size)
                decodeParity = (decodeCounter + 33) % 128
                for (i in 0 until size) {
                    val c = table[i]
                    val value: Char
                    try {
                        val args = arrayOf<Any?>(c.code)
                        // The helper is cached under a numeric id, so resolve runs only on a cache
                        // miss.
                        var method = MethodCache.find(440509020)
                        if (method == null) {
                            val c1 = (TextUtils.indexOf(blank, '0') + 1).toChar()
                            val i2 = 74 - ImageFormat.getBitsPerPixel(0)
                            val i3 = AndroidCharacter.getMirror('0').code + 1330
                            val b1: Byte = 0
                            val b2: Byte = b1
                            method = MethodCache.resolve(
                                c1, i2, i3, -1529274587, false,
                                decodeName(b1, b2, b2.toInt() or 9), arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                            )
                        }
                        // A null receiver means the helper is a static method.
                        value = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // The InvocationTargetException from reflection is unwrapped, so callers
                        // see the helper's own exception.
                        throw e.cause ?: e
                    }
                    decoded[i] = value
                }
                table = decoded
            }

            // The key character goes through the same mapping helper, and key.code then serves as
            // the row width in row * key + column.
            val c = charKey
            val key: Char
            try {
                val args = arrayOf<Any?>(c.code)
                var method = MethodCache.find(440509020)
                if (method == null) {
                    val c1 = (android.os.Process.myTid() shr 22).toChar()
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val i1 = 76 - elapsedRealtime.compareTo(0L)
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    val i2 = 1377 - packedPositionForChild.compareTo(0L)
                    val b1: Byte = 0
                    val b2: Byte = b1
                    method = MethodCache.resolve(
                        c1, i1, i2, -1529274587, false, decodeName(b1, b2, b2.toInt() or 9),
                        arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                    )
                }
                key = (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // An odd length handles the last character alone by subtracting shift; for example,
            // length 7 gives limit 6, output[6] from chars[6], and the pairs 0–1, 2–3 and 4–5.
            val output = CharArray(length)
            val limit: Int
            if (length % 2 != 0) {
                limit = length - 1
                output[limit] = (chars!![limit].code - shift).toChar()
            } else {
                limit = length
            }
            // A limit of 0 skips the pair loop entirely.
            if (limit > 1) {
                val counter = decodeCounter
                state.index = 0
                decodeParity = (counter + 63) % 128
                while (true) {
                    val i3 = state.index
                    if (i3 >= limit) {
                        break
                    }
                    // On the odd path both members of the pair are chars[i3], so same is always
                    // true there; on the even path the pair is chars[i3] and chars[i3 + 1].
                    val i4 = decodeCounter + 13
                    var i5 = i4 % 128
                    decodeParity = i5
                    val same = if (i4 % 2 != 0) {
                        state.firstChar = chars!![i3]
                        state.secondChar = chars[i3]
                        state.firstChar == state.secondChar
                    } else {
                        state.firstChar = chars!![i3]
                        state.secondChar = chars[i3 + 1]
                        state.firstChar == state.secondChar
                    }
                    // A pair of equal characters skips the table: each character simply has shift
                    // subtracted from it.
                    if (same) {
                        output[i3] = (state.firstChar.code - shift).toChar()
                        output[i3 + 1] = (state.secondChar.code - shift).toChar()
                        i5 += 33
                        decodeCounter = i5 % 128
                    } else {
                        // The helper receives the shared state object and the key; after this call
                        // the branches below read firstRow, secondRow, firstColumn and
                        // secondColumn from state.
                        val row: Int
                        try {
                            val args = arrayOf<Any?>(
                                state, state, key.code, state, state, key.code, state,
                                state, key.code, state, state, key.code, state
                            )
                            var method = MethodCache.find(-1393398088)
                            if (method == null) {
                                val c1 = (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                                val i6 = Gravity.getAbsoluteGravity(0, 0) + 39
                                val i7 = (ViewConfiguration.getTouchSlop() shr 8) + 3002
                                val b1: Byte = 0
                                val b2: Byte = b1
                                val name = decodeName(b1, b2, b2.toInt() or 0xa)
                                val intType = Int::class.javaPrimitiveType
                                val types = arrayOf<Class<*>?>(
                                    Any::class.java, Any::class.java, intType, Any::class.java,
                                    Any::class.java, intType, Any::class.java, Any::class.java,
                                    intType, Any::class.java, Any::class.java, intType, Any::class.java
                                )
                                method = MethodCache.resolve(c1, i6, i7, 308990913, false, name, types)
                            }
                            row = (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondColumn = state.secondColumn
                        // When the returned row equals the second column, another helper gives the
                        // first table index.
                        if (row == secondColumn) {
                            decodeCounter = (decodeParity + 45) % 128
                            val firstIndex: Int
                            try {
                                val args = arrayOf<Any?>(
                                    state, state, key.code, key.code, state, state,
                                    key.code, key.code, state, key.code, state
                                )
                                var method = MethodCache.find(432773401)
                                if (method == null) {
                                    val c1 = (29959 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar()
                                    val i6 = 49 - View.combineMeasuredStates(0, 0)
                                    val i7 = 3182 - TextUtils.indexOf(blank, '0', 0)
                                    val b1: Byte = 0
                                    val b2: Byte = b1
                                    val name = decodeName(b1, b2, b2 + 5)
                                    val intType = Int::class.javaPrimitiveType
                                    val types = arrayOf<Class<*>?>(
                                        Any::class.java, Any::class.java, intType, intType,
                                        Any::class.java, Any::class.java, intType, intType,
                                        Any::class.java, intType, Any::class.java
                                    )
                                    method = MethodCache.resolve(c1, i6, i7, -1487723424, false, name, types)
                                }
                                firstIndex = (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // For example, key code 5, secondRow 2 and secondColumn 3 give index
                            // 13.
                            val secondIndex = state.secondRow * key.code + state.secondColumn
                            val index = state.index
                            output[index] = table!![firstIndex]
                            output[index + 1] = table[secondIndex]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // For two characters in the same row, both columns are replaced by
                            // IndexMath.wrap results bounded by key.code; for example, row 1 with
                            // key 5 reads index 5 + column.
                            if (firstRow == secondRow) {
                                state.firstColumn = IndexMath.wrap(state.firstColumn, key.code, 1, key.code)
                                val firstColumn = state.firstColumn
                                state.secondColumn = IndexMath.wrap(secondColumn, key.code, 1, key.code)
                                val nextSecondColumn = state.secondColumn
                                val index = state.index
                                output[index] = table!![firstRow * key.code + firstColumn]
                                output[index + 1] = table[secondRow * key.code + nextSecondColumn]
                            } else {
                                val secondIndex = secondRow * key.code + state.firstColumn
                                val index = state.index
                                output[index] = table!![firstRow * key.code + secondColumn]
                                output[index + 1] = table[secondIndex]
                            }
                        }
                    }
                    // The index moves by two because every step produces one pair.
                    state.index += 2
                }
            }
            // The final XOR pass covers every output position, including the single trailing
            // character.
            decodeParity = (decodeCounter + 35) % 128
            for (i in 0 until length) {
                output[i] = (output[i].code xor 0x359a).toChar()
            }
            // The result goes back through element 0 of the caller's array, which acts as an
            // out-parameter.
            result[0] = String(output)
        }

        // Decodes a masked, rotated and shifted slice of charTableB into result[0].
        private fun decodeScrambled(reverse: Boolean, mask: String?, params: IntArray, result: Array<Any?>) {
            // The mask is converted to bytes with a charset whose name decrypt supplies; without a
            // mask, the helper pass below is skipped.
            var maskBytes: ByteArray? = null
            if (mask != null) {
                decodeParity = (decodeCounter + 17) % 128
                maskBytes = mask.toByteArray(charset(StringDecryptor.decrypt("")))
            }
            val cursor = CharCursor()
            // params must hold at least four ints: start index, count, subtraction and rotation.
            val startIndex = params[0]
            val count = params[1]
            val subtraction = params[2]
            val rotation = params[3]
            var table = charTableB
            val blank = StringDecryptor.decrypt("")
            if (table != null) {
                val size = table.size
                val decoded = CharArray(size)
                for (i in 0 until size) {
                    decodeParity = (decodeCounter + 123) % 128
                    val c = table[i]
                    val value: Char
                    try {
                        val args = arrayOf<Any?>(c.code)
                        // Each table character goes through the helper cached under this id, and
                        // the mapped copy replaces table only for this call.
                        var method = MethodCache.find(1445849887)
                        if (method == null) {
                            method = MethodCache.resolve(
                                KeyEvent.keyCodeFromString(blank).toChar(),
                                TextUtils.lastIndexOf(blank, '0') + 42,
                                android.os.Process.getGidForName(blank) + 400,
                                -390769050, false,
                                StringDecryptor.decrypt(""),
                                arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                            )
                        }
                        value = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[i] = value
                }
                table = decoded
            }
            var chars = CharArray(count)
            // Copies count characters starting at startIndex; a range past the table's end makes
            // arraycopy throw.
            System.arraycopy(table, startIndex, chars, 0, count)
            if (maskBytes != null) {
                val i4 = decodeCounter + 71
                decodeParity = i4 % 128
                val output: CharArray
                var previous: Char
                if (i4 % 2 != 0) {
                    output = CharArray(count)
                    cursor.position = 1
                    previous = '\u0001'
                } else {
                    output = CharArray(count)
                    cursor.position = 0
                    previous = '\u0000'
                }
                while (true) {
                    val position = cursor.position
                    if (position >= count) {
                        chars = output
                        break
                    }
                    val i5 = decodeCounter + 77
                    decodeParity = i5 % 128
                    val i6: Int
                    // The parity decides which mask byte value, 0 or 1, selects the first helper;
                    // every other byte goes to the second helper.
                    if (if (i5 % 2 != 0) maskBytes[position] == 0.toByte() else maskBytes[position] == 1.toByte()) {
                        val c1 = chars[position]
                        val value: Char
                        try {
                            // Each character is combined with the previous output character, so
                            // the result at each position depends on the one before it.
                            val args = arrayOf<Any?>(c1.code, previous.code)
                            var method = MethodCache.find(2035842753)
                            if (method == null) {
                                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                                val c2 = (1 - currentThreadTimeMillis.compareTo(-1L)).toChar()
                                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                                val i7 = packedPositionForChild.compareTo(0L) + 39
                                val i8 = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1180
                                val b: Byte = 0
                                val b1: Byte = b
                                val name = decodeName(b, b1, b1.toInt())
                                val intType = Int::class.javaPrimitiveType
                                method = MethodCache.resolve(
                                    c2, i7, i8, -943668296, false, name, arrayOf<Class<*>?>(intType, intType)
                                )
                            }
                            value = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        output[position] = value
                        i6 = decodeParity + 83
                    } else {
                        val c1 = chars[position]
                        val value: Char
                        try {
                            val args = arrayOf<Any?>(c1.code, previous.code)
                            var method = MethodCache.find(-2024277565)
                            if (method == null) {
                                val c2 = Drawable.resolveOpacity(0, 0).toChar()
                                val i7 = KeyEvent.keyCodeFromString(blank) + 41
                                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val i8 = 3776 - globalActionKeyTimeout.compareTo(0L)
                                val b: Byte = 0
                                val b1: Byte = b
                                val name = decodeName(b, b1, b1 + 1)
                                val intType = Int::class.javaPrimitiveType
                                method = MethodCache.resolve(
                                    c2, i7, i8, 969884858, false, name, arrayOf<Class<*>?>(intType, intType)
                                )
                            }
                            value = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        output[position] = value
                        i6 = decodeParity + 17
                    }
                    decodeCounter = i6 % 128
                    // previous takes the character just written, which chains it into the next
                    // step.
                    previous = output[cursor.position]
                    try {
                        // The loop has no other increment of cursor.position, so it ends only if
                        // this helper moves the cursor past count.
                        val args = arrayOf<Any?>(cursor, cursor)
                        var method = MethodCache.find(-1002648423)
                        if (method == null) {
                            val c1 = (47485 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar()
                            val i7 = TextUtils.indexOf(blank, '0') + 37
                            val i8 = ImageFormat.getBitsPerPixel(0) + 985
                            val b: Byte = 0
                            val b1: Byte = b
                            method = MethodCache.resolve(
                                c1, i7, i8, 2057597408, false,
                                decodeName(b, b1, b1 + 2), arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // Rotates left by rotation: for example, "abcde" with rotation 2 gives split 3 and
            // becomes "cdeab". A rotation above count makes split negative, and arraycopy throws.
            if (rotation > 0) {
                val copy = CharArray(count)
                System.arraycopy(chars, 0, copy, 0, count)
                val split = count - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reverses the characters into a new array, so the last character comes first.
            if (reverse) {
                val reversed = CharArray(count)
                cursor.position = 0
                while (cursor.position < count) {
                    decodeParity = (decodeCounter + 3) % 128
                    reversed[cursor.position] = chars[count - cursor.position - 1]
                    cursor.position++
                }
                chars = reversed
            }
            // Subtracts params[2] from every character; for example, code 100 minus 3 gives 97.
            if (subtraction > 0) {
                cursor.position = 0
                while (cursor.position < count) {
                    decodeCounter = (decodeParity + 101) % 128
                    chars[cursor.position] = (chars[cursor.position].code - params[2]).toChar()
                    cursor.position++
                }
            }
            result[0] = String(chars)
        }
    }
}
