/*
 * Gathers device, OS, CPU, memory, camera, display and network details into one shared
 * ClientTimeout state, then serialises and encrypts that state for an analysis request.
 * requestAnalysis fills the state by calling each collector; updateSettings, setTagList,
 * setActions and the benchmark run each replace it with a copy carrying extra fields. Every
 * collector wraps its work in runCatching, so a failure is logged through StatusListener and
 * yields null or an empty collection instead of aborting collection. Internal operations go
 * through dispatch, which picks a branch from a selector computed from two or three integer
 * arguments. Many service and setting names come from unscramble at run time.
 */
package com.zenmebex.internal

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioTrack
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.Process
import android.os.StatFs
import android.os.SystemClock
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Size
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import java.lang.reflect.Method
import java.util.UUID
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.pow
import kotlin.random.Random
import app.liveness2.LivenessSdk

object DeviceInfoCollector {

    // Lookup table for decryptString
    private val decodedBytes: ByteArray = byteArrayOf()

    // Table and key used by unscramble
    private var cipherTable: CharArray = charArrayOf()
    /**
     * Passed unchanged as the third argument to the mixing method in unscramble, so changing it
     * changes every string unscramble produces.
     */
    private var cipherKey: Long = 8066206955545133908L

    private val payloadCipher = RequestEncryptor()

    /**
     * The one state object shared by every public method; each update reads it and assigns a new
     * copy, and decryptArray serialises a copy of it.
     */
    private var cachedState: ClientTimeout = ClientTimeout()

    /**
     * Produces length * 2 + 1 bytes read as ISO-8859-1: the first byte is 98 - variant * 4, and
     * each later byte is the previous one minus a table entry, starting at index 4 - index * 3
     * because i is incremented before it is read.
     */
    private fun decryptString(length: Int, index: Int, variant: Int): String {
        val table = decodedBytes
        var v = 98 - variant * 4
        val last = length * 2
        var i = 3 - index * 3
        val buf = ByteArray(last + 1)
        var p = 0
        // When length is 0, last is 0, so the first byte is stored and the method returns before
        // the table is read.
        while (true) {
            buf[p] = v.toByte()
            i++
            if (p == last) {
                return String(buf, Charsets.ISO_8859_1)
            }
            p++
            v -= table[i]
        }
    }

    // Builds a string from cipherTable through reflectively loaded helper methods
    private fun unscramble(length: Int, key: Char, offset: Int): String {
        try {
            val cursor = CipherCursor()
            // Holds the long result for each position; the second loop narrows these to characters
            // once all of them exist.
            val values = LongArray(length)
            cursor.position = 0
            while (cursor.position < length) {
                val index = cursor.position
                val empty = StringDecryptor.decrypt("")
                val code = cipherTable[offset + index]
                // Each helper method is looked up in MethodCache by id and loaded only on a cache
                // miss, so later characters reuse the same Method object.
                var loadSeed = MethodCache.cached(1445641350)
                if (loadSeed == null) {
                    loadSeed = MethodCache.load(
                        View.getDefaultSize(0, 0).toChar(),
                        41 - Color.green(0),
                        399 - Color.argb(0, 0, 0, 0),
                        -390987265,
                        false,
                        StringDecryptor.decrypt(""),
                        arrayOf<Class<*>>(Int::class.java)
                    )
                }
                // The seed comes from the cipherTable character at offset + index, so offset
                // selects where in the table this string starts.
                val seed = (loadSeed as Method).invoke(null, code.code) as Long
                val position = cursor.position.toLong()
                var mix = MethodCache.cached(862405878)
                if (mix == null) {
                    mix = MethodCache.load(
                        Color.green(0).toChar(),
                        Color.blue(0) + 38,
                        AudioTrack.getMinVolume().compareTo(0f) + 1180,
                        -1912604273,
                        false,
                        decryptString(0, 0, 0),
                        arrayOf<Class<*>>(Long::class.java, Long::class.java, Long::class.java, Int::class.java)
                    )
                }
                // Combines the seed, the character position, cipherKey and the key character, so
                // the same table character yields different results at different positions or with
                // a different key.
                values[index] = (mix as Method).invoke(null, seed, position, cipherKey, key.code) as Long
                var advance = MethodCache.cached(2001144780)
                if (advance == null) {
                    advance = MethodCache.load(
                        (TextUtils.indexOf(empty, '0', 0) + 1).toChar(),
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 58,
                        Color.green(0) + 6649,
                        -908085579,
                        false,
                        StringDecryptor.decrypt(""),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (advance as Method).invoke(null, cursor, cursor)
            }
            // The second pass keeps only the low 16 bits of each long, via toInt().toChar(), and
            // moves the cursor through the same reflective advance method.
            val chars = CharArray(length)
            cursor.position = 0
            while (cursor.position < length) {
                val index = cursor.position
                chars[index] = values[index].toInt().toChar()
                var advance = MethodCache.cached(2001144780)
                if (advance == null) {
                    advance = MethodCache.load(
                        Color.red(0).toChar(),
                        57 - ExpandableListView.getPackedPositionChild(0L),
                        6649 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                        -908085579,
                        false,
                        StringDecryptor.decrypt(""),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (advance as Method).invoke(null, cursor, cursor)
            }
            return String(chars)
        } catch (e: Throwable) {
            // Method.invoke wraps exceptions thrown by the target in InvocationTargetException, so
            // the cause is rethrown to surface the real error; errors without a cause are rethrown
            // as they are.
            throw e.cause ?: e
        }
    }

    /**
     * Times an empty counting loop over repeats runs and returns the average in whole
     * milliseconds; for example, 7,500,000 ns over 3 runs gives 2,500,000 ns, which integer
     * division reduces to 2.
     */
    private fun measureLoop(iterations: Int = 1_000_000, repeats: Int = 3): Long {
        var total = 0L
        repeat(repeats) {
            val start = System.nanoTime()
            for (step in 1 until iterations) {
            }
            total += System.nanoTime() - start
        }
        return total / repeats / 1_000_000L
    }

    /**
     * Measures only the gap between two consecutive nanoTime calls, averaged and truncated to
     * milliseconds; value is never read.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun measureTimer(value: Int = 35, repeats: Int = 3): Long {
        var total = 0L
        repeat(repeats) {
            val start = System.nanoTime()
            total += System.nanoTime() - start
        }
        return total / repeats / 1_000_000L
    }

    /**
     * Times building, shuffling and sorting an array of measurements integers, so the result
     * includes allocation as well as the sort.
     */
    private fun measureShuffleSort(measurements: Int = 100_000, repeats: Int = 3): Long {
        var total = 0L
        repeat(repeats) {
            val start = System.nanoTime()
            val arr = IntArray(measurements) { it }
            arr.shuffle()
            arr.sort()
            total += System.nanoTime() - start
        }
        return total / repeats / 1_000_000L
    }

    /**
     * Times filling an array with random integers and scanning it for the maximum; the maximum
     * itself is discarded.
     */
    private fun measureRandomMax(measurements: Int = 100_000, repeats: Int = 3): Long {
        var total = 0L
        repeat(repeats) {
            val start = System.nanoTime()
            val arr = IntArray(measurements) { Random.nextInt() }
            arr.maxOrNull()
            total += System.nanoTime() - start
        }
        return total / repeats / 1_000_000L
    }

    /**
     * Returns OS build fields, the installer package and one global setting, or null after logging
     * if any step throws.
     */
    private fun collectOsInfo(context: Context): OsInfo? {
        val empty = StringDecryptor.decrypt("")
        return runCatching {
            val installer = context.packageManager.getInstallerPackageName(context.packageName)
            // The resulting name is interned so repeated calls share one String instance.
            val osName = unscramble(
                (Process.myPid() shr 22) + 7,
                (AudioTrack.getMaxVolume().compareTo(0f) - 1).toChar(),
                TypedValue.complexToFraction(0, 0f, 0f).compareTo(0f)
            ).intern()
            val release = Build.VERSION.RELEASE
            val id = Build.ID
            val tags = Build.TAGS
            val sdkInt = Build.VERSION.SDK_INT
            val codename = Build.VERSION.CODENAME
            val host = Build.HOST
            val contentResolver = context.contentResolver
            val settingName = unscramble(
                11 - AudioTrack.getMinVolume().compareTo(0f),
                (Process.getElapsedCpuTime().compareTo(0L) + 24475).toChar(),
                7 - TypedValue.complexToFloat(0).compareTo(0f)
            ).intern()
            // Missing settings read as 0 because of the default argument, so this call does not
            // fail on an absent key.
            val settingValue = Settings.Global.getInt(contentResolver, settingName, 0)
            OsInfo(osName, release, id, tags, sdkInt, codename, host, installer, settingValue)
        }.onFailure { e ->
            val tag = LivenessSdk.logTag()
            val message = unscramble(
                SystemClock.currentThreadTimeMillis().compareTo(-1L) + 33,
                ExpandableListView.getPackedPositionGroup(0L).toChar(),
                TextUtils.lastIndexOf(empty, '0', 0) + 19
            ).intern() + e.message
            // Failure messages combine an unscramble result with the exception message; when the
            // exception has no message the string null is appended.
            StatusListener.dispatch(arrayOf(tag, message, null, null, 6, null), 2036099233, -2036099230, 6)
        }.getOrNull()
    }

    /**
     * Returns the CPU core count and supported ABIs, or null on failure.
     */
    private fun collectCpuInfo(): ABFlagsPodiumRules? {
        val empty = StringDecryptor.decrypt("")
        // availableProcessors and SUPPORTED_ABIS are read directly, so this branch only fails if
        // building the record itself throws.
        return runCatching {
            ABFlagsPodiumRules(
                Runtime.getRuntime().availableProcessors(),
                Build.SUPPORTED_ABIS.toList()
            )
        }.onFailure { e ->
            val tag = LivenessSdk.logTag()
            val message = unscramble(
                TextUtils.getCapsMode(empty, 0, 0) + 29,
                (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                105 - SystemClock.uptimeMillis().compareTo(0L)
            ).intern() + e.message
            StatusListener.dispatch(arrayOf(tag, message, null, null, 6, null), 2036099233, -2036099230, 6)
        }.getOrNull()
    }

    /**
     * Returns a map of camera ID to its characteristics, or an empty map on failure.
     */
    private fun collectCameraInfo(context: Context): Map<String, CameraParams> {
        val empty = StringDecryptor.decrypt("")
        // One bad camera throws out of associateWith, and the whole map then falls back to the
        // empty default.
        return runCatching {
            val cameraService = unscramble(
                6 - Color.red(0),
                (34148 - Color.red(0)).toChar(),
                Process.getGidForName(empty) + 239
            ).intern()
            val cameraManager = context.getSystemService(cameraService) as CameraManager
            val cameraIds = cameraManager.cameraIdList
            cameraIds.associateWith { cameraId ->
                val characteristics = cameraManager.getCameraCharacteristics(cameraId)
                // Capabilities are kept only when the checker's first value is true; otherwise the
                // field is null.
                val capabilities = CameraKeyChecker.checkMissingKeys(characteristics).takeIf { it.first }?.second
                val streamMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                val physicalSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
                val sensorSize = physicalSize?.let {
                    Dimension(it.width, it.height)
                }
                val focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
                val focalLengthMap = focalLengths?.let { arr -> arr.toList() } ?: emptyList()
                // Horizontal and vertical field of view in degrees for each focal length
                val fieldsOfView = sensorSize?.let { size ->
                    focalLengthMap.map { focal ->
                        val doubledFocal = focal * 2
                        // Field of view is 2 * atan(sensor size / (2 * focal length)) in degrees;
                        // a 6.4 mm wide sensor with a 4 mm lens gives 2 * atan(0.8) ≈ 1.3495 rad ≈
                        // 77.3°.
                        Dimension(
                            (atan(size.width / doubledFocal) * 2 * 180 / PI).toFloat(),
                            (2 * atan(size.height / doubledFocal) * 180 / PI).toFloat()
                        )
                    }
                }
                val directionVal = characteristics.get(CameraCharacteristics.LENS_FACING)
                val directionName = directionVal?.let { facingName(it) }
                val outputSizes = streamMap?.getOutputSizes(ImageFormat.YUV_420_888)
                // Width and height are joined with an empty separator, so 1920 × 1080 becomes
                // "19201080".
                val sizes = outputSizes?.map { it.width.toString() + "" + it.height }
                CameraParams(directionName, sizes, fieldsOfView, focalLengthMap, sensorSize, capabilities)
            }
        }.onFailure { e ->
            val tag = LivenessSdk.logTag()
            val message = unscramble(
                KeyEvent.getModifierMetaStateMask().toByte() + 34,
                ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 53196).toChar(),
                244 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
            ).intern() + e.message
            StatusListener.dispatch(arrayOf(tag, message, null, null, 6, null), 2036099233, -2036099230, 6)
        }.getOrDefault(emptyMap())
    }

    /**
     * Reads density and pixel size from the resource DisplayMetrics; failure is logged and returns
     * null.
     */
    private fun collectDisplayInfo(context: Context): Screen? {
        return runCatching {
            val metrics: DisplayMetrics = context.resources.displayMetrics
            Screen(
                metrics.densityDpi,
                Resolution(metrics.widthPixels, metrics.heightPixels)
            )
        }.onFailure { e ->
            val tag = LivenessSdk.logTag()
            val message = unscramble(
                34 - SystemClock.elapsedRealtimeNanos().compareTo(0L),
                (62986 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar(),
                ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 132
            ).intern() + e.message
            StatusListener.dispatch(arrayOf(tag, message, null, null, 6, null), 2036099233, -2036099230, 6)
        }.getOrNull()
    }

    /**
     * Builds the device record from Build fields, uptime and one system feature flag, passing
     * installationId and buildPackage through unchanged.
     */
    private fun collectDeviceInfo(context: Context, installationId: String, buildPackage: String): ABFlagsRecordSettingsResolution? {
        val empty = StringDecryptor.decrypt("")
        return runCatching {
            val model = Build.MODEL
            val manufacturer = Build.MANUFACTURER
            val brand = Build.BRAND
            val product = Build.PRODUCT
            val hardware = Build.HARDWARE
            val board = Build.BOARD
            val bootloader = Build.BOOTLOADER
            val fingerprint = Build.FINGERPRINT
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val packageManager = context.packageManager
            val featureName = unscramble(
                19 - TextUtils.indexOf(empty, '0'),
                (SystemClock.elapsedRealtime().compareTo(0L) + 18745).toChar(),
                52 - (ViewConfiguration.getWindowTouchSlop() shr 8)
            ).intern()
            // The feature name comes from unscramble, so the flag reports whatever feature that
            // string names.
            val hasFeature = packageManager.hasSystemFeature(featureName)
            ABFlagsRecordSettingsResolution(
                installationId,
                model,
                manufacturer,
                buildPackage,
                brand,
                product,
                hardware,
                board,
                bootloader,
                fingerprint,
                elapsedRealtime,
                hasFeature
            )
        }.onFailure { e ->
            val tag = LivenessSdk.logTag()
            val message = unscramble(
                32 - KeyEvent.normalizeMetaState(0),
                (TextUtils.indexOf(empty, empty, 0, 0) + 31533).toChar(),
                73 - SystemClock.currentThreadTimeMillis().compareTo(-1L)
            ).intern() + e.message
            StatusListener.dispatch(arrayOf(tag, message, null, null, 6, null), 2036099233, -2036099230, 6)
        }.getOrNull()
    }

    /**
     * Returns a single-entry list holding the Wi-Fi SSID and SIM operator details, or an empty
     * list if any call throws.
     */
    @SuppressLint("MissingPermission")
    private fun collectNetworkInfo(context: Context): List<NetworkInfo> {
        val empty = StringDecryptor.decrypt("")
        return runCatching {
            val telephonyService = unscramble(
                6 - SystemClock.elapsedRealtimeNanos().compareTo(0L),
                (46990 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(),
                (ViewConfiguration.getScrollBarSize() shr 8) + 166
            ).intern()
            val manager = context.getSystemService(telephonyService) as TelephonyManager
            val applicationContext = context.applicationContext
            val wifiService = unscramble(
                ExpandableListView.getPackedPositionChild(0L) + 5,
                (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                Process.getGidForName(empty) + 172
            ).intern()
            val wifiManager = applicationContext.getSystemService(wifiService) as WifiManager
            val ssid = wifiManager.connectionInfo.ssid
            val deviceSims: List<OperatorInfo>
            // On SDK 29 and above one entry is built from the operator name and carrier id name,
            // with the result of StringDecryptor.decrypt("") used when the carrier name is null.
            if (Build.VERSION.SDK_INT >= 29) {
                val name = manager.networkOperatorName
                val carrierId = manager.simCarrierIdName
                val simName = carrierId?.toString() ?: empty
                deviceSims = listOf(OperatorInfo(name, simName))
            } else {
                val subscriptionService = unscramble(
                    30 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                    (60610 - Color.alpha(0)).toChar(),
                    175 - Gravity.getAbsoluteGravity(0, 0)
                ).intern()
                val sm = context.getSystemService(subscriptionService) as SubscriptionManager
                // Below SDK 29, slots 0, 1 and 2 are each queried, so the list always has three
                // entries, and each repeats the same networkOperatorName.
                val sims = ArrayList<OperatorInfo>()
                (0..2).forEach { slotIndex ->
                    val simInfo = sm.getActiveSubscriptionInfoForSimSlotIndex(slotIndex)
                    val name = manager.networkOperatorName
                    // An empty slot is recorded with the literal text "null" rather than a null
                    // value.
                    val simName = simInfo?.carrierName?.toString() ?: "null"
                    sims.add(OperatorInfo(name, simName))
                }
                deviceSims = sims
            }
            listOf(NetworkInfo(ssid, deviceSims))
        }.onFailure { e ->
            val tag = LivenessSdk.logTag()
            val message = unscramble(
                32 - TextUtils.lastIndexOf(empty, '0', 0, 0),
                (ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) - 1).toChar(),
                205 - Drawable.resolveOpacity(0, 0)
            ).intern() + e.message
            StatusListener.dispatch(arrayOf(tag, message, null, null, 6, null), 2036099233, -2036099230, 6)
        }.getOrDefault(emptyList())
    }

    /**
     * Returns total RAM and the total size of the data partition, or null after logging.
     */
    private fun collectMemoryInfo(context: Context): AntiScamCustomization? {
        return runCatching {
            val activityService = unscramble(
                9 - SystemClock.elapsedRealtimeNanos().compareTo(0L),
                ((ViewConfiguration.getJumpTapTimeout() shr 16) + 65310).toChar(),
                277 - Color.blue(0)
            ).intern()
            val manager = context.getSystemService(activityService) as ActivityManager
            val memInfo = ActivityManager.MemoryInfo()
            manager.getMemoryInfo(memInfo)
            val stat = StatFs(Environment.getDataDirectory().path)
            // Capacity is block size times block count, for example 4096 × 30,000,000 =
            // 122,880,000,000 bytes, and is the total size rather than free space.
            val diskInfoBytes = stat.blockSizeLong * stat.blockCountLong
            AntiScamCustomization(memInfo.totalMem, diskInfoBytes)
        }.onFailure { e ->
            val tag = LivenessSdk.logTag()
            val message = unscramble(
                32 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                (1 - SystemClock.elapsedRealtime().compareTo(0L)).toChar(),
                ExpandableListView.getPackedPositionChild(0L) + 286
            ).intern() + e.message
            StatusListener.dispatch(arrayOf(tag, message, null, null, 6, null), 2036099233, -2036099230, 6)
        }.getOrNull()
    }

    @JvmName("requestAnalysis")
    fun requestAnalysis(context: Context, installationId: String, buildPackage: String): Result<Unit> {
        // Collectors run in sequence and each handles its own failures, so this Result is a
        // failure only if FeatureConfig or building the state throws.
        return runCatching {
            val osInfo = collectOsInfo(context)
            val deviceInfo = collectDeviceInfo(context, installationId, buildPackage)
            val networks = collectNetworkInfo(context)
            val cpuInfo = collectCpuInfo()
            val memoryInfo = collectMemoryInfo(context)
            val cameras = collectCameraInfo(context)
            val displayInfo = collectDisplayInfo(context)
            val features = FeatureConfig.current
            // A new ClientTimeout is built from these fields alone instead of copying the old one,
            // so fields set earlier through copy are not passed on to it.
            cachedState = ClientTimeout(
                osInfo = osInfo,
                deviceInfo = deviceInfo,
                displayInfo = displayInfo,
                networks = networks,
                memoryInfo = memoryInfo,
                cpuInfo = cpuInfo,
                cameras = cameras,
                features = features
            )
        }
    }

    /**
     * Passes the collector itself as the only argument, the shape the benchmark branch of dispatch
     * casts to before storing timings in cachedState.
     */
    fun runBenchmarks() {
        dispatch(arrayOf(this), 105632366, -105632365, System.identityHashCode(this))
    }

    /**
     * Reads cachedState once and writes back one copy, so the other state fields are kept and only
     * the capture settings change.
     */
    @JvmStatic
    fun updateSettings(
        cameraDirection: String?,
        cameraFlashMode: Int?,
        cameraSensorSize: Size?,
        cameraTrueSensorSize: Size?,
    ) {
        val state = cachedState
        val current = state.analysisRequest
        // The flash mode integer goes through facingName, the same lookup used for lens facing.
        val flashMode: String? = cameraFlashMode?.let { facingName(it) }
        val sensorSize = cameraSensorSize?.let { Resolution(it.width, it.height) }
        val trueSensorSize = cameraTrueSensorSize?.let { Resolution(it.width, it.height) }
        @Suppress("UNCHECKED_CAST")
        val statuses = StatusTracker.Companion.dispatch(
            arrayOf<Any?>(), -831168340, 831168340, System.currentTimeMillis().toInt()
        ) as List<Nothing>?
        val settings = current?.copy(
            defaultCamera = cameraDirection,
            flashMode = flashMode,
            statuses = statuses,
            trueSensorSize = trueSensorSize,
            sensorSize = sensorSize
        ) ?: CaptureSettings(
            defaultCamera = cameraDirection,
            flashMode = flashMode,
            statuses = statuses,
            trueSensorSize = trueSensorSize,
            sensorSize = sensorSize
        )
        // Existing capture settings keep their other fields, such as attr, because copy changes
        // only the five named here.
        cachedState = state.copy(analysisRequest = settings)
    }

    @JvmStatic
    fun setTagList(blocks: List<String>) {
        // Replaces the block list and leaves the other state fields as they are.
        cachedState = cachedState.copy(blockList = blocks)
    }

    @JvmStatic
    fun setActions(actions: List<ActionRecord>) {
        // Stores the action records along with a single hash of their codes, computed through
        // dispatch.
        val state = cachedState
        val codes = actions.map { it.code }
        cachedState = state.copy(actionsHash = hashCodes(codes), actions = actions)
    }

    /**
     * Returns null when appVersion is null; otherwise the encrypted serialised state, with
     * benchmarks included only when mask is 0.
     */
    @JvmStatic
    fun buildPayload(appVersion: String?, method: Long, requiredCrypto: List<*>, uniqueId: String?, mask: Int): String? {
        return dispatch(arrayOf(appVersion, method, requiredCrypto, uniqueId, mask), -680828703, 680828705, mask) as String?
    }

    /**
     * The list is the only argument, matching the list cast in decryptStringBuilder.
     */
    private fun hashCodes(list: List<Int>): Int {
        return dispatch(arrayOf(list), 2114334991, -2114334988, System.currentTimeMillis().toInt()) as Int
    }

    /**
     * Lens facing 0 and 1 each map to their own unscramble result, and any other value maps to a
     * third.
     */
    private fun facingName(facing: Int): String {
        return dispatch(arrayOf(facing), -1119881368, 1119881368, facing) as String
    }

    // The selector is derived from the first two numbers; the third does not change it
    @JvmStatic
    fun dispatch(args: Array<out Any?>, first: Int, second: Int, third: Int): Any? {
        val notFirst = first.inv()
        val notSecond = second.inv()
        val notFirstOrNotSecond = notFirst or notSecond
        val notThird = third.inv()
        // Combines the arguments with bitwise NOT, OR and multiples of 497 and -496; only results
        // 1, 2 and 3 pick fixed branches, and every other value falls to the string lookup.
        val selector = ((first or notSecond or third).inv() or ((second or notFirst).inv() or (notThird or notFirst).inv())) * 497 +
            (((notFirstOrNotSecond or third).inv() or (notSecond or notThird or first).inv()) * 497 +
                (notFirstOrNotSecond.inv() * 497 + (second * -496 + first * -496)))
        // Branch 1 runs the four benchmarks and stores them in cachedState, branch 2 builds the
        // payload, and branch 3 computes the block hash.
        return when (selector) {
            1 -> {
                val collector = args[0] as DeviceInfoCollector
                val loop = collector.measureLoop()
                val timer = collector.measureTimer()
                val shuffleSort = collector.measureShuffleSort()
                val randomMax = collector.measureRandomMax()
                val results = BenchmarkResults(loop, timer, shuffleSort, randomMax)
                cachedState = cachedState.copy(benchmarks = results)
                null
            }
            2 -> decryptArray(args)
            3 -> decryptStringBuilder(args)
            else -> {
                // Here args[0] must be a Number; a non-numeric argument throws ClassCastException.
                when ((args[0] as Number).toInt()) {
                    0 -> unscramble(
                        5 - ExpandableListView.getPackedPositionGroup(0L),
                        ((ViewConfiguration.getPressedStateDuration() shr 16) + 13307).toChar(),
                        321 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                    ).intern()
                    1 -> unscramble(
                        Color.rgb(0, 0, 0) + 16777220,
                        (TextUtils.getOffsetAfter(StringDecryptor.decrypt(""), 0) + 21717).toChar(),
                        KeyEvent.getDeadChar(0, 0) + 317
                    ).intern()
                    else -> unscramble(
                        9 - SystemClock.elapsedRealtime().compareTo(0L),
                        TypedValue.complexToFloat(0).compareTo(0f).toChar(),
                        CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 326
                    ).intern()
                }
            }
        }
    }

    /**
     * The hash depends on the block list and the current analysis status, which must parse as a
     * UUID string, or UUID.fromString throws IllegalArgumentException.
     */
    private fun decryptStringBuilder(args: Array<out Any?>): Any {
        @Suppress("UNCHECKED_CAST")
        val blockList = args[0] as List<Int>
        val a1 = (UUID.fromString(LivenessSdk.getAnalysisStatus()).mostSignificantBits and 0xFFFFFL).toInt()

        // Each value mod 100 in 0..16 adds 2 to that power; [105, 3, 20, 116] maps to 5, 3, 20,
        // 16, drops 20, and sums 32 + 8 + 65536 = 65576. Duplicates add twice, and negative values
        // are dropped because their remainder stays negative.
        val blocksSeq = blockList.map { it % 100 }
            .filter { it in 0..16 }
            .map { 2.0.pow(it).toInt() }
            .sum()

        // The low 20 bits of the UUID's high half are added; with those bits at 0, 65576 XOR 0x11
        // = 65593, and 65593 * 17 + 353 = 1,115,434.
        var result = blocksSeq + a1
        result = result xor 0x11
        result = result * 17 + 353
        return result
    }

    private fun decryptArray(args: Array<out Any?>): Any? {
        val appVersion = args[0] as String?
        val method = (args[1] as Number).toLong()
        @Suppress("UNCHECKED_CAST")
        val requiredCrypto = args[2] as List<Int>
        val uniqueId = args[3] as String?
        val mask = (args[4] as Number).toInt()
        // A null appVersion returns before any state is read, because it is the only source of the
        // key.
        if (appVersion == null) {
            return null
        }

        // A non-zero mask clears benchmarks from the serialised copy only; cachedState keeps them.
        val benchmarks: BenchmarkResults? = if (mask == 0) {
            cachedState.benchmarks
        } else {
            null
        }

        val current = cachedState.analysisRequest
        val state = cachedState
        val sessionId = LivenessSdk.getAnalysisStatus()
        val settings = current?.copy(
            attr = requiredCrypto,
            attrValue = uniqueId
        ) ?: CaptureSettings(
            attr = requiredCrypto,
            attrValue = uniqueId
        )
        // The session id, capture settings and benchmark choice go into a local copy, so building
        // a payload never changes cachedState.
        val font = state.copy(
            sessionId = sessionId,
            analysisRequest = settings,
            benchmarks = benchmarks
        )

        // The copy is serialised to JSON first; encryption then works on that text.
        val encodePayload = setTextAlpha.AnalysisRequest().toJson(font)

        // At most the first 16 bytes of the string are used as the key
        val appVersionBytes = appVersion.toByteArray(Charsets.UTF_8)
        // Strings of 16 bytes or fewer are used whole, so "1.2.3" gives a 5-byte key; multi-byte
        // UTF-8 characters can be split at byte 16.
        val safeKeyBytes = if (16 < appVersionBytes.size) {
            appVersionBytes.take(16)
        } else {
            appVersionBytes.toList()
        }

        val keyBytesArray = safeKeyBytes.toByteArray()

        // The encryption method selector and the key bytes are passed as given; the result is what
        // buildPayload returns.
        return RequestEncryptor.encrypt(encodePayload, method, keyBytesArray)
    }
}
