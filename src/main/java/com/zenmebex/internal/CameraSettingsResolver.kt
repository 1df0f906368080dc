/*
 * Resolves a CameraConfiguration for one camera from its CameraCharacteristics, the display and
 * the session config: sensor rotation, whether sensor and display axes are swapped, lens info with
 * fields of view, a preview size, a video size and an auto-exposure fps range. When cameraId or
 * characteristics is null it returns CameraConfiguration.empty(). Size choice prefers 4:3 sizes
 * under a scaled cap and falls back to a 640-wide 4:3 size. Some strings, such as the system
 * service name and the log tags and messages, are built at run time by decodeChars and
 * decodeSequence; each writes into a one-element out array and calls helper methods fetched
 * through MethodCache. The init block sets the table and key fields before any member reads them.
 */
package com.zenmebex.internal

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.StreamConfigurationMap
import android.media.AudioTrack
import android.media.ImageReader
import android.media.MediaRecorder
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.Range
import android.util.Size
import android.util.SizeF
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.ExpandableListView
import com.zenmebex.liveness.sdk.customization.SessionConfig
import app.liveness2.LivenessSdk
import app.security.StringDecryptor
import java.lang.reflect.Method
import kotlin.math.abs

/**
 * Singleton holding mutable decoding state; initTables and initKeys are public, so calling them
 * again resets that state.
 */
object CameraSettingsResolver {

    /**
     * Byte table read by decodeString; its size also feeds the arguments decodeChars passes to
     * decodeString.
     */
    private var DECODE_TABLE: ByteArray = byteArrayOf()
    private var DECODE_KEY: Int = 0
    /**
     * Passed as the second int argument to the mixer method in decodeChars.
     */
    private var ANALYSIS_KEY: Int = 0
    /**
     * XORed into every output char of decodeSequence, together with MEDIA_SET_KEY and MASK_CHAR.
     */
    private var ANALYSES_KEY: Long = 0L
    private var MEDIA_SET_KEY: Int = 0
    private var MASK_CHAR: Char = '\u0000'

    /**
     * Runs on first access to the object, so the key fields are set before any decoder reads them;
     * property initializers such as ratio4x3 run after this block because Kotlin runs initializers
     * in textual order.
     */
    init {
        initTables()
        initKeys()
    }

    /**
     * Reference ratio. Aspect checks compare sizes to it by cross-multiplying, and scaleSize
     * scales it to a given width.
     */
    private val ratio4x3 = Size(4, 3)

    fun initTables() {
        DECODE_TABLE = byteArrayOf()
        DECODE_KEY = 84
    }

    fun initKeys() {
        ANALYSIS_KEY = 1463744866
        ANALYSES_KEY = 678855343714796030L
        MEDIA_SET_KEY = -1610677762
        MASK_CHAR = '\u0748'
    }

    // Builds a string from DECODE_TABLE; every byte becomes one char with a zero high byte.
    private fun decodeString(key: Byte, salt: Short, len: Int): String {
        var index = salt + 4
        val last = -(len * 2)
        val table = DECODE_TABLE
        // The first output byte is key + 107; each later byte subtracts the table byte at the next
        // index, so the output is a running difference.
        var value = key + 107
        // The array has 1 - len*2 slots and the loop stops when position reaches -(len*2). With
        // len 0 there is one slot, and the loop returns after the first write without reading the
        // table. With len -2 there are five slots, and the table is read four times.
        val result = ByteArray(1 - len * 2)
        var position = 0
        while (true) {
            index++
            result[position] = value.toByte()
            if (position == last) {
                // Masking with 0xff keeps negative bytes as chars 128 to 255 instead of
                // sign-extending them.
                return String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
            }
            position++
            value += -table[index]
        }
    }

    fun createConfiguration(
        context: Context,
        cameraId: String?,
        characteristics: CameraCharacteristics?,
        rotation: Int,
        config: SessionConfig,
        forImageReader: Boolean
    ): CameraConfiguration {
        // Both the id and the characteristics are needed; otherwise the empty configuration is
        // returned.
        if (cameraId != null && characteristics != null) {
            val serviceShift = (ViewConfiguration.getLongPressTimeout() shr 16) + 6
            val serviceDelta = 272 - (Process.myPid() shr 22)
            val serviceLength = SystemClock.elapsedRealtimeNanos().compareTo(0L) + 5
            val serviceName = arrayOfNulls<Any>(1)
            // decodeChars writes the service name into serviceName[0]; its integer arguments mix
            // constants with results of platform calls.
            decodeChars(serviceShift, "", true, serviceDelta, serviceLength, serviceName)
            // The cast throws ClassCastException if the returned service is not a WindowManager.
            val windowManager = context.getSystemService((serviceName[0] as String).intern()) as WindowManager
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            // When the key is absent, the orientation defaults to 90 degrees.
            val sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 90
            // A rotation set in the session flags takes precedence over the sensor orientation.
            val sensorRotation = CameraOrientation.Rotation.values().firstOrNull {
                it.degrees == (config.flags.cameraRotation?.degrees ?: sensorOrientation)
            } ?: CameraOrientation.Rotation.DEFAULT
            // Example: a sensor at 90 degrees with display rotation 0 gives true, so width and
            // height are exchanged below.
            val swapped = isSwapped(sensorOrientation, windowManager.defaultDisplay.rotation)
            val lensInfo = createLensInfo(characteristics, swapped)
            // The size list is read for the surface type that will consume the frames.
            val sizes = if (forImageReader) {
                map?.getOutputSizes(ImageReader::class.java)
            } else {
                map?.getOutputSizes(MediaRecorder::class.java)
            }
            // If that list is null or empty, it falls back to format 35, the value of
            // ImageFormat.YUV_420_888.
            val outputSizes = sizes?.takeIf { it.isNotEmpty() } ?: map?.getOutputSizes(35)
            val displayMetrics = context.resources.displayMetrics
            // Keeps the screen in the sensor's axes. A 1080x2340 display with swapped set becomes
            // 2340x1080.
            val screenSize = if (!swapped) {
                Size(displayMetrics.widthPixels, displayMetrics.heightPixels)
            } else {
                Size(displayMetrics.heightPixels, displayMetrics.widthPixels)
            }
            val previewSize = selectPreviewSize(map, sensorRotation, screenSize)
            val resolution = config.flags.videoSettings?.resolution
            // Puts the larger side first, so 720x1280 becomes 1280x720, before exact matching in
            // selectVideoSize.
            val preferredSize = resolution?.let {
                if (it.width > it.height) Size(it.width, it.height) else Size(it.height, it.width)
            }
            val videoSize = selectVideoSize(outputSizes, preferredSize)
            @Suppress("UNCHECKED_CAST")
            val fpsRange = selectFpsRange(
                arrayOf<Any?>(characteristics),
                -687391310,
                687391310,
                System.currentTimeMillis().toInt()
            ) as Range<Int>?
            return CameraConfiguration(
                cameraId,
                sensorRotation,
                videoSize,
                lensInfo,
                previewSize,
                screenSize,
                rotation,
                outputSizes?.toList(),
                fpsRange
            )
        }
        return CameraConfiguration.empty()
    }

    /**
     * Returns the preferred size if the camera lists it exactly. Otherwise it returns the widest
     * 4:3 size within 960x720, and otherwise 640x480. It logs each branch through LivenessSdk's
     * status listener.
     */
    private fun selectVideoSize(sizes: Array<Size>?, preferred: Size?): Size {
        val logger = LivenessSdk.getStatusListener()
        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val tagShift = 11 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
        val tagDelta = View.resolveSizeAndState(0, 0, 0) + 259
        val maxVolume = AudioTrack.getMaxVolume()
        val tagLength = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 12
        val tagOut = arrayOfNulls<Any>(1)
        // The log tag comes from decodeChars and the message from decodeSequence, each read from
        // slot 0 of its out array.
        decodeChars(tagShift, "", true, tagDelta, tagLength, tagOut)
        val tag = (tagOut[0] as String).intern()
        val empty = StringDecryptor.decrypt("")
        val mask = KeyEvent.keyCodeFromString(empty).toChar()
        val shift = ViewConfiguration.getKeyRepeatTimeout() shr 16
        val message = arrayOfNulls<Any>(1)
        decodeSequence("", mask, shift, "", "", message)
        logger.log(tag, (message[0] as String).intern())
        if (sizes != null) {
            // Logs every candidate size with the size appended to a built message.
            for (size in sizes) {
                val sizeShift = Color.red(0) + 11
                val sizeDelta = (ViewConfiguration.getPressedStateDuration() shr 16) + 259
                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                val sizeLength = 12 - packedPosition.compareTo(0L)
                val sizeTagOut = arrayOfNulls<Any>(1)
                decodeChars(sizeShift, "", true, sizeDelta, sizeLength, sizeTagOut)
                val sizeTag = (sizeTagOut[0] as String).intern()
                val sizeMask = (57688 - TextUtils.lastIndexOf(empty, '0')).toChar()
                val sizeKeyShift = TextUtils.indexOf(empty, empty)
                val sizeMessage = arrayOfNulls<Any>(1)
                decodeSequence("", sizeMask, sizeKeyShift, "", "", sizeMessage)
                logger.log(sizeTag, (sizeMessage[0] as String).intern() + size)
            }
        }
        // Matching uses Size equality, so the preferred width and height must both appear exactly
        // among sizes.
        if (preferred != null && sizes?.contains(preferred) == true) {
            val foundShift = (ViewConfiguration.getJumpTapTimeout() shr 16) + 11
            val foundDelta = 259 - TextUtils.getTrimmedLength(empty)
            val foundLength = TextUtils.getTrimmedLength(empty) + 13
            val foundTagOut = arrayOfNulls<Any>(1)
            decodeChars(foundShift, "", true, foundDelta, foundLength, foundTagOut)
            val foundTag = (foundTagOut[0] as String).intern()
            val uptime = SystemClock.uptimeMillis()
            val messageShift = 34 - uptime.compareTo(0L)
            val messageDelta = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 258
            val messageLength = 44 - Color.blue(0)
            val foundMessage = arrayOfNulls<Any>(1)
            decodeChars(messageShift, "", true, messageDelta, messageLength, foundMessage)
            logger.log(foundTag, (foundMessage[0] as String).intern() + preferred)
            return preferred
        }
        val fallbackShift = 11 - View.getDefaultSize(0, 0)
        val fallbackFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val fallbackDelta = 259 - (if (fallbackFraction > 0.0f) 1 else if (fallbackFraction == 0.0f) 0 else -1)
        val fallbackLength = TextUtils.indexOf(empty, empty, 0) + 13
        val fallbackTagOut = arrayOfNulls<Any>(1)
        decodeChars(fallbackShift, "", true, fallbackDelta, fallbackLength, fallbackTagOut)
        val fallbackTag = (fallbackTagOut[0] as String).intern()
        val fallbackMask = (Process.getGidForName(empty) + 50156).toChar()
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val fallbackKeyShift = if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1
        val fallbackMessage = arrayOfNulls<Any>(1)
        decodeSequence("", fallbackMask, fallbackKeyShift, "", "", fallbackMessage)
        logger.log(fallbackTag, (fallbackMessage[0] as String).intern())
        // Scaling 4:3 to width 960 gives 960x720, the cap for video.
        val maxSize = scaleSize(ratio4x3, 960)
        if (sizes != null) {
            // Largest 4:3 size that fits into maxSize.
            val best = sizes.asSequence()
                .filter {
                    // Cross-multiplying avoids floating division. For 800x600, 800*3 and 4*600 are
                    // both 2400, so it passes.
                    it.width * ratio4x3.height == ratio4x3.width * it.height &&
                        it.width <= maxSize.width && it.height <= maxSize.height
                }
                .maxByOrNull { it.width }
            if (best != null) {
                return best
            }
        }
        // 640x480 is returned even when sizes does not contain it.
        return scaleSize(ratio4x3, 640)
    }

    /**
     * Picks a 4:3 SurfaceTexture size within 1280x960 whose area is nearest the screen area, then
     * transposes it for TRANSPOSED rotation.
     */
    private fun selectPreviewSize(
        map: StreamConfigurationMap?,
        orientation: CameraOrientation.Rotation,
        screenSize: Size
    ): Size {
        val outputSizes = map?.getOutputSizes(SurfaceTexture::class.java)
        val screenArea = screenSize.width * screenSize.height
        // Scaling 4:3 to width 1280 gives 1280x960, the cap for preview.
        val maxSize = scaleSize(ratio4x3, 1280)
        // 4:3 size within maxSize whose area is closest to the screen area.
        var size = outputSizes?.asSequence()
            ?.filter {
                it.width * ratio4x3.height == ratio4x3.width * it.height &&
                    it.width <= maxSize.width && it.height <= maxSize.height
            }
            ?.minByOrNull { abs(screenArea - it.height * it.width) }
            ?: scaleSize(ratio4x3, 640)
        // Example: 1280x960 becomes 960x1280.
        if (orientation == CameraOrientation.Rotation.TRANSPOSED) {
            size = size.transposed()
        }
        return size
    }

    private fun createLensInfo(characteristics: CameraCharacteristics, swapped: Boolean): CameraLensInfo {
        val focalLengths: List<Float> =
            characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.toList() ?: emptyList()
        val physicalSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
        val sensorSize = if (physicalSize != null) {
            // Swaps the physical sensor dimensions to match the swapped screen axes.
            if (swapped) SizeF(physicalSize.height, physicalSize.width) else SizeF(physicalSize.width, physicalSize.height)
        } else {
            // With no physical size, fieldsOfView is also null.
            null
        }
        // Horizontal and vertical field of view in degrees for every focal length.
        val fieldsOfView = sensorSize?.let { sensor ->
            focalLengths.map { focalLength ->
                val two = 2f
                val doubled = focalLength * two
                val halfTurn = 180f
                // Each angle is 2*atan(side/(2f)) converted from radians to degrees. A 4.8 mm side
                // with f = 4 mm gives atan(0.6) = 0.5404 rad, doubled to 1.0808 rad, which is
                // about 61.9 degrees.
                Dimension(
                    (Math.atan((sensor.width / doubled).toDouble()).toFloat() * two * halfTurn / Math.PI).toFloat(),
                    (two * Math.atan((sensor.height / doubled).toDouble()).toFloat() * halfTurn / Math.PI).toFloat()
                )
            }
        }
        return CameraLensInfo(sensorSize, focalLengths, fieldsOfView)
    }

    /**
     * Same call as in createConfiguration, returned as a typed Range.
     */
    @Suppress("UNCHECKED_CAST", "unused")
    private fun fpsRange(characteristics: CameraCharacteristics): Range<Int>? =
        selectFpsRange(
            arrayOf<Any?>(characteristics),
            -687391310,
            687391310,
            System.currentTimeMillis().toInt()
        ) as Range<Int>?

    private fun scaleSize(size: Size, width: Int): Size = Size(width, size.height * width / size.width)

    // True when the sensor is turned a quarter against the display.
    private fun isSwapped(sensorOrientation: Int, displayRotation: Int): Boolean {
        // Display rotations 0 and 2 are Surface.ROTATION_0 and ROTATION_180; 1 and 3 are the
        // quarter turns. A sensor orientation that is not a multiple of 90 always gives false.
        if (displayRotation == 0 || displayRotation == 2) {
            if (sensorOrientation == 90 || sensorOrientation == 270) {
                return true
            }
        }
        if (displayRotation == 1 || displayRotation == 3) {
            if (sensorOrientation == 0 || sensorOrientation == 180) {
                return true
            }
        }
        return false
    }

    // Picks the range with the highest upper bound among those capped at 30 fps with a lower bound up to 20.
    // Only args[0] is read; the integer arguments are ignored.
    fun selectFpsRange(args: Array<Any?>, token: Int, mask: Int, timestamp: Int): Any? {
        // Throws ClassCastException if args[0] is not a CameraCharacteristics.
        val characteristics = args[0] as CameraCharacteristics
        val ranges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES) ?: return null
        val candidates = ArrayList<Range<Int>>()
        for (range in ranges) {
            // Example: [15,30], [30,30] and [7,24]. [30,30] is dropped because its lower bound is
            // over 20, and [15,30] is returned.
            if (range.upper <= 30 && range.lower <= 20) {
                candidates.add(range)
            }
        }
        // Null when no range qualifies; on equal upper bounds the first one is kept.
        return candidates.maxByOrNull { it.upper }
    }

    /**
     * Builds a string of length chars from value. Each char is shifted by delta, passed through a
     * reflected mixer with ANALYSIS_KEY, then rotated left by offset and reversed when forward is
     * set. The string goes to out[0]. value needs at least length chars; a null value with a
     * positive length throws NullPointerException.
     */
    private fun decodeChars(offset: Int, value: String?, forward: Boolean, delta: Int, length: Int, out: Array<Any?>) {
        try {
            val source = value?.toCharArray()
            // The state object carries index, current and shift between this loop and the
            // reflected step method, which receives it.
            val state = CharDecodeState()
            var result = CharArray(length)
            state.index = 0
            var empty = StringDecryptor.decrypt("")
            while (state.index < length) {
                val position = state.index
                state.current = source!![position]
                val shifted = (delta + state.current.code).toChar()
                result[position] = shifted
                // A cached method is tried first, and resolve runs only when lookup returns null.
                var mixer = MethodCache.lookup(-1173746958)
                if (mixer == null) {
                    val mixerChar = (31981 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar()
                    val mixerOffset = TextUtils.indexOf(empty, empty, 0, 0) + 42
                    val mixerId = Color.blue(0) + 1336
                    val base: Byte = 0
                    val start = (base - 1).toByte()
                    mixer = MethodCache.resolve(
                        mixerChar,
                        mixerOffset,
                        mixerId,
                        76724107,
                        false,
                        decodeString(base, start.toShort(), (start + 1).toByte().toInt()),
                        arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    )
                }
                // Overwrites the shifted char with the mixer's result for the same position.
                result[position] = (mixer as Method).invoke(null, shifted.code, ANALYSIS_KEY) as Char
                // The resolved method advances state.index.
                var step = MethodCache.lookup(-1931793624)
                if (step == null) {
                    val stepChar = (1024 - TextUtils.lastIndexOf(empty, '0', 0, 0)).toChar()
                    val stepOffset = 40 - MotionEvent.axisFromString(empty)
                    val stepId = ImageFormat.getBitsPerPixel(0) + 3042
                    val base = DECODE_TABLE.size.toByte()
                    val start = (base - 5).toByte()
                    step = MethodCache.resolve(
                        stepChar,
                        stepOffset,
                        stepId,
                        843290193,
                        false,
                        decodeString(base, start.toShort(), (start + 1).toByte().toInt()),
                        arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                    )
                }
                (step as Method).invoke(null, state, state)
                empty = StringDecryptor.decrypt("")
            }
            // Rotates left by offset. With length 5 and offset 2, "abcde" becomes "cdeab". An
            // offset above length gives arraycopy a negative length and it throws.
            if (offset > 0) {
                state.shift = offset
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, result, 0, length - state.shift)
            }
            // The copy loop also relies on the step method to advance state.index.
            if (forward) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = result[length - state.index - 1]
                    var step = MethodCache.lookup(-1931793624)
                    if (step == null) {
                        val stepChar = (TextUtils.lastIndexOf(empty, '0', 0, 0) + 1026).toChar()
                        val stepOffset = 41 - View.resolveSizeAndState(0, 0, 0)
                        val stepId = -16774175 - Color.rgb(0, 0, 0)
                        val base = DECODE_TABLE.size.toByte()
                        val start = (base - 5).toByte()
                        step = MethodCache.resolve(
                            stepChar,
                            stepOffset,
                            stepId,
                            843290193,
                            false,
                            decodeString(base, start.toShort(), (start + 1).toByte().toInt()),
                            arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                        )
                    }
                    (step as Method).invoke(null, state, state)
                }
                result = reversed
            }
            out[0] = String(result)
        } catch (e: Throwable) {
            // Reflection wraps errors in InvocationTargetException; rethrowing the cause surfaces
            // the underlying error, and errors without a cause are rethrown as they are.
            throw e.cause ?: e
        }
    }

    /**
     * Produces a string as long as value2. It runs a keyed stream over it, with a seed table
     * copied from value1 and a key table copied from value. Both tables are updated at every step,
     * so each output char depends on the chars before it. value1 and value must be non-null. The
     * key table needs at least three chars, and the seed table needs at least four once value2 has
     * four or more chars.
     */
    private fun decodeSequence(
        value2: String?,
        key2Xor: Char,
        value2Shift: Int,
        value1: String?,
        value: String?,
        out: Array<Any?>
    ) {
        try {
            val key = value?.toCharArray()
            val seed = value1?.toCharArray()
            val data = value2?.toCharArray()
            val state = StreamDecodeState()
            val seedTable = CharArray(seed!!.size)
            val keyTable = CharArray(key!!.size)
            System.arraycopy(seed, 0, seedTable, 0, seedTable.size)
            System.arraycopy(key, 0, keyTable, 0, keyTable.size)
            // Only the first seed char and the third key char are adjusted by the arguments.
            seedTable[0] = (seedTable[0].code xor key2Xor.code).toChar()
            keyTable[2] = keyTable[2] + value2Shift.toChar().code
            val decoded = CharArray(data!!.size)
            state.index = 0
            while (state.index < decoded.size) {
                var keyIndexMethod = MethodCache.lookup(539989520)
                val empty = StringDecryptor.decrypt("")
                if (keyIndexMethod == null) {
                    keyIndexMethod = MethodCache.resolve(
                        (KeyEvent.keyCodeFromString(empty) + 43198).toChar(),
                        35 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                        -16776974 - Color.rgb(0, 0, 0),
                        -1632162967,
                        false,
                        StringDecryptor.decrypt(""),
                        arrayOf<Class<*>?>(Any::class.java)
                    )
                }
                // Reflected helpers derive keyIndex and seedIndex from the shared state.
                val keyIndex = (keyIndexMethod as Method).invoke(null, state) as Int
                var seedIndexMethod = MethodCache.lookup(41683385)
                if (seedIndexMethod == null) {
                    val seedChar = (Color.rgb(0, 0, 0) + 16825155).toChar()
                    val seedOffset = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 42
                    val seedId = 3524 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                    val start: Byte = -1
                    seedIndexMethod = MethodCache.resolve(
                        seedChar,
                        seedOffset,
                        seedId,
                        -1125862208,
                        false,
                        decodeString(5, start.toShort(), (start + 1).toByte().toInt()),
                        arrayOf<Class<*>?>(Any::class.java)
                    )
                }
                val seedIndex = (seedIndexMethod as Method).invoke(null, state) as Int
                // The seed slot cycles through the first four entries by state.index modulo 4.
                val seedValue = seedTable[state.index % 4].code * 32718
                val keyValue = keyTable[keyIndex]
                var mixMethod = MethodCache.lookup(-1293735170)
                if (mixMethod == null) {
                    val mixChar = (34362 - View.resolveSize(0, 0)).toChar()
                    val mixOffset = Color.green(0) + 44
                    val mixId = 1491 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                    val start: Byte = -1
                    mixMethod = MethodCache.resolve(
                        mixChar,
                        mixOffset,
                        mixId,
                        209426311,
                        false,
                        decodeString(6, start.toShort(), (start + 1).toByte().toInt()),
                        arrayOf<Class<*>?>(Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    )
                }
                // Stores the next seed char in state.value.
                (mixMethod as Method).invoke(null, state, seedValue, keyValue.code)
                val nextSeed = seedTable[seedIndex].code * 32718
                val nextKey = keyTable[keyIndex]
                var keyMethod = MethodCache.lookup(812944297)
                if (keyMethod == null) {
                    val keyChar = Color.red(0).toChar()
                    val keyOffset = 39 - TextUtils.getOffsetAfter(empty, 0)
                    val keyId = 652 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                    val start: Byte = -1
                    keyMethod = MethodCache.resolve(
                        keyChar,
                        keyOffset,
                        keyId,
                        -1897122096,
                        false,
                        decodeString(7, start.toShort(), (start + 1).toByte().toInt()),
                        arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    )
                }
                // Updates both tables at seedIndex before computing the output char from the new
                // seed entry.
                keyTable[seedIndex] = (keyMethod as Method).invoke(null, nextSeed, nextKey.code) as Char
                seedTable[seedIndex] = state.value
                val current = seedTable[seedIndex]
                val position = state.index
                // The seed char XOR the data char is combined with terms derived from
                // ANALYSES_KEY, MEDIA_SET_KEY and MASK_CHAR; only the low 16 bits survive the
                // final toChar.
                val mixed = (current.code xor data[position].code).toLong() xor
                    (ANALYSES_KEY xor 0x96bc7569fff01feL) xor
                    (MEDIA_SET_KEY.toLong() xor 0x96bc7569fff01feL).toInt().toLong() xor
                    (MASK_CHAR.code.toLong() xor 0x96bc7569fff01feL).toInt().toChar().code.toLong()
                decoded[position] = mixed.toInt().toChar()
                // Unlike decodeChars, the index is advanced here directly.
                state.index = position + 1
            }
            out[0] = String(decoded)
        } catch (e: Throwable) {
            // As in decodeChars, the cause of a reflection failure is rethrown.
            throw e.cause ?: e
        }
    }
}
