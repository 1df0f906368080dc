/*
 * Holds the SDK's shared singletons and rebuilds its runtime strings. At class init the key tables
 * are filled first, then the prefs store, record settings, coroutine scope and status listener are
 * created, and the same instances are passed into SessionConfig, AnalysisNetworkService and
 * getCommon, so all of them see one state. The decode helpers rebuild text from tables and keys
 * through methods found by getIndex.AnalysisRequest and called by reflection. initialize stores
 * the application context, opens the prefs store, starts both analyses services, reports an
 * initialization event and starts the sender coroutine. requestAnalysis then hands calls to the
 * network client.
 */
package app.liveness2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.accessibility.AccessibilityManager
import android.widget.ExpandableListView
import callback.InitCallback
import com.zenmebex.internal.ABFlagsRecordSettings
import com.zenmebex.internal.AnalysisRequestAnalysisStatus
import com.zenmebex.internal.Cursor
import com.zenmebex.internal.clearActionVideos
import com.zenmebex.internal.getCommon
import com.zenmebex.internal.getErrorFromIntent
import com.zenmebex.internal.getIndex
import com.zenmebex.internal.getPhoneMetadataannotations
import com.zenmebex.internal.getSwapUV
import com.zenmebex.internal.getTextMessage
import com.zenmebex.internal.PrefsStore
import com.zenmebex.internal.SdkBootstrap
import com.zenmebex.internal.ServerType
import com.zenmebex.internal.StatusListener
import com.zenmebex.liveness.sdk.core.NativeLibWrapper
import com.zenmebex.liveness.sdk.core.model.MediaSource
import com.zenmebex.liveness.sdk.customization.SessionConfig
import com.zenmebex.liveness.sdk.exceptions.LivenessException
import com.zenmebex.liveness.sdk.network.AuthType
import com.zenmebex.liveness.sdk.network.AnalysisNetworkService
import com.zenmebex.liveness.sdk.network.ServerConfig
import model.InitResult
import app.security.StringDecryptor
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/*
  Объект LivenessSdk является центральной точкой доступа к SDK Liveness.
  Он собирает в одном месте инициализацию, сетевой клиент, слушатель статуса и настройки записи.
 */
object LivenessSdk {

    /**
     * Kept as a weak reference so this process-wide object does not keep an activity alive; the
     * lint suppression silences the static-context warning on the field.
     */
    @SuppressLint("StaticFieldLeak")
    @JvmField
    var activityRef: WeakReference<*>? = null

    /**
     * Set by initialize to the application context, never the passed activity; getAppContext
     * throws while it is still null.
     */
    @JvmField
    var appContext: Context? = null

    // Таблицы и ключи, из которых восстанавливаются строки
    lateinit var charTable: CharArray

    /**
     * Passed with each character's position into the second reflective step of decodeChars.
     */
    @JvmField
    var charKey: Long = 0L

    /**
     * Mixed in decodeString by XOR with a fixed constant before the result is XORed into each
     * value.
     */
    @JvmField
    var stringKey: Long = 0L

    /**
     * Read by decodeBytes; a null table selects a different starting cursor and value there.
     */
    @JvmField
    var byteTable: ByteArray? = null

    /**
     * Kotlin runs object initializers in source order, so the two key setters must come before the
     * first decode call here; moving them below would make decodeString read unset keys.
     */
    init {
        initByteKeys()
        initCharKeys()
        val out = arrayOfNulls<Any>(1)
        decodeString("", 13901 - ExpandableListView.getPackedPositionGroup(0L), out)
        (out[0] as String).intern()
    }

    @JvmField
    val versionHolder: PrefsStore = PrefsStore()

    @JvmField
    val recordSettings: ABFlagsRecordSettings = ABFlagsRecordSettings()

    /**
     * Constructed only for what its constructor does during object init; the instance is not kept.
     */
    init {
        SdkBootstrap()
    }

    /**
     * The handler is built on the first getErrorIntent call; Kotlin's default lazy mode
     * synchronizes that first build across threads.
     */
    @JvmField
    val errorIntentLazy: Lazy<getErrorFromIntent> = lazy(ErrorHandlerFactory)

    /**
     * Declared without an initializer and assigned in the init block below, which Kotlin requires
     * to happen before any later initializer reads it.
     */
    @JvmField
    val decodedText: String

    @JvmField
    val scope: CoroutineScope

    // слушатель, которому передаются события SDK
    @JvmField
    val statusListener: StatusListener

    /**
     * Rebuilds the text that logTag returns, then builds the scope and listener that every later
     * initializer needs.
     */
    init {
        val out = arrayOfNulls<Any>(1)
        decodeChars(
            View.MeasureSpec.getMode(0) + 8,
            (7115 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar(),
            ViewConfiguration.getScrollFriction().compareTo(0.0f) + 76,
            out
        )
        decodedText = (out[0] as String).intern()
        val message = getTextMessage()
        val dispatcher = Dispatchers.IO
        val messageContext = message
        // In a context sum the right operand wins for the same key, so Dispatchers.IO replaces any
        // dispatcher carried by the message context and launched work runs on the IO pool.
        scope = CoroutineScope(messageContext + dispatcher)
        // The listener shares the scope and message context, so its coroutines run on the same
        // IO-backed scope.
        statusListener = StatusListener(scope, message)
    }

    /**
     * Must stay below the init block at 105, since it reads statusListener, which is assigned
     * there.
     */
    @JvmField
    val customization: SessionConfig = SessionConfig(versionHolder, statusListener, recordSettings)

    // работа с сетью
    @JvmField
    val networkClient = AnalysisNetworkService(
        settings = customization,
        dispatcherProvider = scope,
        statusListener = statusListener,
        recordSettings = recordSettings,
        version = versionHolder
    )

    /**
     * Receives the same scope, listener, store and settings as the network client, so config
     * changes and events are shared.
     */
    @JvmField
    val commonConfig: getCommon = getCommon(
        scope,
        customization,
        statusListener,
        version = versionHolder,
        recordSettings = recordSettings
    )

    // Пробрасывает исходную причину ошибки рефлективного вызова
    private inline fun <T> unwrapping(block: () -> T): T =
        try {
            block()
        } catch (e: Throwable) {
            // Method.invoke wraps a thrown exception in InvocationTargetException; rethrowing its
            // cause lets callers see the original error, and a throwable without a cause is
            // rethrown as is.
            throw e.cause ?: e
        }

    // Восстанавливает короткую строку по таблице byteTable
    @JvmStatic
    fun decodeBytes(count: Int, start: Byte, base: Short): String {
        // The output length is 1 - 3 * count, so count must be zero or negative: count 0 gives one
        // byte and no table read, and count -1 gives four bytes and three table reads.
        val scaled = count * 3
        var current = 121 - base
        var cursor = start * 4 + 4
        val bytes = ByteArray(1 - scaled)
        val last = 0 - scaled
        val table = byteTable
        var position = 0
        // With a null table the cursor skips one entry and the start value is shifted by last; for
        // count 0 last is 0, so the value is unchanged.
        if (table == null) {
            cursor++
            current = last + current
        }
        while (true) {
            bytes[position] = current.toByte()
            if (position == last) {
                // ISO-8859-1 maps each byte to the char with the same unsigned code, so negative
                // bytes become chars 128 to 255.
                return String(bytes, Charsets.ISO_8859_1)
            }
            position++
            val step = table!![cursor]
            cursor++
            current += step
        }
    }

    /**
     * Returns true only when accessibility is enabled and touch exploration is also on.
     */
    @JvmStatic
    fun isTouchExplorationEnabled(context: Context): Boolean {
        val out = arrayOfNulls<Any>(1)
        decodeChars(
            View.resolveSize(0, 0) + 13,
            (32181 - Color.alpha(0)).toChar(),
            ExpandableListView.getPackedPositionChild(0L) + 65,
            out
        )
        // The service name rebuilt by decodeChars must resolve to an AccessibilityManager, or the
        // cast throws.
        val manager = context.getSystemService((out[0] as String).intern()) as AccessibilityManager
        return manager.isEnabled && manager.isTouchExplorationEnabled
    }

    // Восстанавливает строку из charTable, начиная с offset; результат кладётся в out[0]
    @JvmStatic
    fun decodeChars(length: Int, key: Char, offset: Int, out: Array<Any?>) {
        // Works in two passes over positions 0 to length - 1: the first computes one long per
        // position from charTable[offset + position], and the second narrows those longs to chars.
        val state = Cursor()
        val values = LongArray(length)
        state.index = 0
        while (state.index < length) {
            val position = state.index
            val encoded = charTable[offset + position]
            // A short lookup by id is tried first; only when it yields null is the longer overload
            // with parameter types called.
            var stepMethod = unwrapping { getIndex.AnalysisRequest(1445641350) }
            val filler = StringDecryptor.getDecryptedString("")
            val mixed = unwrapping {
                if (stepMethod == null) {
                    stepMethod = getIndex.AnalysisRequest(
                        CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0).toChar(),
                        SystemClock.currentThreadTimeMillis().compareTo(-1L) + 40,
                        398 - TextUtils.lastIndexOf(filler, '0', 0, 0),
                        -390987265,
                        false,
                        StringDecryptor.getDecryptedString(""),
                        arrayOf<Class<*>>(Integer.TYPE)
                    )
                }
                (stepMethod as Method).invoke(null, encoded.code) as Long
            }
            // The second step combines the first result with the position, charKey and the
            // caller's key, so the same table entry gives different values at different positions.
            val index = state.index.toLong()
            val currentKey = charKey
            values[position] = unwrapping {
                var method = getIndex.AnalysisRequest(862405878)
                if (method == null) {
                    method = getIndex.AnalysisRequest(
                        Color.green(0).toChar(),
                        (android.os.Process.myTid() shr 22) + 38,
                        View.MeasureSpec.getSize(0) + 1180,
                        -1912604273,
                        false,
                        decodeBytes(0, 0, 0x17),
                        arrayOf<Class<*>>(java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE, Integer.TYPE)
                    )
                }
                (method as Method).invoke(null, mixed, index, currentKey, key.code) as Long
            }
            // The loop relies on this call to move state.index forward, since nothing else in the
            // loop changes it; the same holds for the second loop.
            unwrapping {
                var method = getIndex.AnalysisRequest(2001144780)
                if (method == null) {
                    method = getIndex.AnalysisRequest(
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                        ViewConfiguration.getScrollFriction().compareTo(0.0f) + 57,
                        6649 - TextUtils.getTrimmedLength(filler),
                        -908085579,
                        false,
                        StringDecryptor.getDecryptedString(""),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (method as Method).invoke(null, state, state)
            }
        }
        // Each long keeps only its low 16 bits in toInt().toChar(); for example 0x12345 becomes
        // the char 0x2345.
        val chars = CharArray(length)
        state.index = 0
        while (state.index < length) {
            val position = state.index
            chars[position] = values[position].toInt().toChar()
            unwrapping {
                var method = getIndex.AnalysisRequest(2001144780)
                if (method == null) {
                    method = getIndex.AnalysisRequest(
                        CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0).toChar(),
                        KeyEvent.normalizeMetaState(0) + 58,
                        6649 - AudioTrack.getMinVolume().compareTo(0.0f),
                        -908085579,
                        false,
                        StringDecryptor.getDecryptedString(""),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (method as Method).invoke(null, state, state)
            }
        }
        out[0] = String(chars)
    }

    // Восстанавливает строку encoded с ключом key; результат кладётся в out[0]
    @JvmStatic
    fun decodeString(encoded: String, key: Int, out: Array<Any?>) {
        // Same two-pass shape as decodeChars, with status.count as the position and status.code
        // holding the caller's key. An empty input makes no reflective call and yields an empty
        // string.
        val chars = encoded.toCharArray()
        val status = AnalysisRequestAnalysisStatus()
        status.code = key
        val length = chars.size
        val values = LongArray(length)
        status.count = 0
        while (status.count < chars.size) {
            val position = status.count
            val symbol = chars[position]
            val mixed = unwrapping {
                var method = getIndex.AnalysisRequest(148762173)
                if (method == null) {
                    method = getIndex.AnalysisRequest(
                        AudioTrack.getMinVolume().compareTo(0.0f).toChar(),
                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 44,
                        2958 - KeyEvent.normalizeMetaState(0),
                        -1236970684,
                        false,
                        decodeBytes(0, 0, 0),
                        arrayOf<Class<*>>(Integer.TYPE, Any::class.java, Any::class.java)
                    )
                }
                (method as Method).invoke(null, symbol.code, status, status) as Long
            }
            // XOR with the combined key is applied per position after the reflective step; XOR is
            // its own inverse, so applying the same key twice restores the value.
            values[position] = mixed xor (stringKey xor 0x53731348bbf2de4bL)
            // Advances status.count; the loop depends on it to end.
            unwrapping {
                var method = getIndex.AnalysisRequest(1789918835)
                if (method == null) {
                    method = getIndex.AnalysisRequest(
                        (7520 - SystemClock.elapsedRealtimeNanos().compareTo(0L)).toChar(),
                        43 - KeyEvent.getDeadChar(0, 0),
                        Color.argb(0, 0, 0, 0) + 2192,
                        -734575862,
                        false,
                        decodeBytes(0, 0, 1),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (method as Method).invoke(null, status, status)
            }
        }
        val decoded = CharArray(length)
        status.count = 0
        while (status.count < chars.size) {
            val position = status.count
            val filler = StringDecryptor.getDecryptedString("")
            // Narrows to the low 16 bits, as in decodeChars.
            decoded[position] = values[position].toInt().toChar()
            unwrapping {
                var method = getIndex.AnalysisRequest(1789918835)
                if (method == null) {
                    method = getIndex.AnalysisRequest(
                        (7519 - TextUtils.getCapsMode(filler, 0, 0)).toChar(),
                        TextUtils.indexOf(filler, '0') + 44,
                        (android.os.Process.myTid() shr 22) + 2192,
                        -734575862,
                        false,
                        decodeBytes(0, 0, 1),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (method as Method).invoke(null, status, status)
            }
        }
        out[0] = String(decoded)
    }

    /**
     * Сериализует список в JSON, сообщает об этом слушателю сетевого клиента и возвращает JSON-строку.
     */
    @JvmStatic
    fun serializeList(mode: Int, vlog: List<*>): String {
        // The cast is unchecked, so elements that are not MediaSource only fail once the JSON
        // builder reads them.
        @Suppress("UNCHECKED_CAST")
        val json = AnalysisNetworkService.buildFolderJson(networkClient, vlog as List<MediaSource>, null, null)
        // The listener gets the built JSON before the text is returned, so observers see the same
        // payload the caller does.
        networkClient.statusListener.AnalysisRequest(
            clearActionVideos.setAnalyses.component5,
            clearActionVideos.AnalysisRequestInitParameters(data = json)
        )
        return json.toString()
    }

    /**
     * Called from the first init block before any decode call; decodeChars reads charTable and
     * charKey, and decodeString reads stringKey.
     */
    @JvmStatic
    fun initCharKeys() {
        charTable = charArrayOf()
        charKey = 5737603774659663424L
        stringKey = 4781993412677333062L
    }

    /** The SDK's log tag, decoded at start-up. */
    @JvmStatic
    fun logTag(): String = decodedText

    /**
     * The same instance the network client and common config were built with, so changes made
     * through it reach them.
     */
    @JvmStatic
    fun getRecordSettings(): ABFlagsRecordSettings {
        return recordSettings
    }

    /**
     * Возвращает строковый результат из [Intent] или null, если intent отсутствует.
     */
    @JvmStatic
    fun getIntentExtra(intent: Intent?): String? =
        intent?.getStringExtra(IntentExtras.KEY_RESULT)

    @JvmStatic
    fun getAnalysisStatus(): String = statusListener.getAnalyses()

    @JvmStatic
    fun getCommonConfig(): getCommon = commonConfig

    @JvmStatic
    fun getStatusListener(): StatusListener = statusListener

    /**
     * The first call here creates the error handler.
     */
    @JvmStatic
    fun getErrorIntent(): getErrorFromIntent = errorIntentLazy.value

    @JvmStatic
    fun getVersionInfo(): PrefsStore {
        return versionHolder
    }

    /**
     * Returns the context stored by initialize; before that call it throws a RuntimeException
     * whose message is rebuilt by decodeChars.
     */
    @JvmStatic
    fun getAppContext(): Context {
        appContext?.let { return it }
        val length = ExpandableListView.getPackedPositionGroup(0L) + 64
        val filler = StringDecryptor.getDecryptedString("")
        val key = (61566 - TextUtils.indexOf(filler, filler, 0)).toChar()
        val offset = KeyEvent.normalizeMetaState(0)
        val out = arrayOfNulls<Any>(1)
        decodeChars(length, key, offset, out)
        throw RuntimeException((out[0] as String).intern())
    }

    /**
     * Leaves byteTable non-null, so decodeBytes skips its null branch; with count 0 it returns
     * before reading any entry.
     */
    @JvmStatic
    fun initByteKeys() {
        byteTable = byteArrayOf()
    }

    /**
     * Delegates straight to the network client's own availability check.
     */
    @JvmStatic
    fun isNetworkReady(): Boolean = networkClient.isServiceAvailable()

    @JvmStatic
    fun requestAnalysis(
        serverConfig: ServerConfig?,
        resultListener: ResultListener?
    ): CancelHandle {
        // The short path needs both disabled auth and a listener. A null config makes authType()
        // null, and disabled auth without a listener, both fall through to execute.
        if (serverConfig?.authType() == AuthType.DISABLED && resultListener != null) {
            val out = arrayOfNulls<Any>(1)
            decodeString("", 9883 - TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f), out)
            resultListener.onError(
                LivenessException((out[0] as String).intern())
            )
            // Nothing is started, so the handle has nothing to cancel.
            return object : CancelHandle {
                // Does nothing because no request was started on this path.
                override fun cancel() {}
            }
        }

        // All requests from this method go to the main server type, and the listener becomes the
        // network client's callback.
        return networkClient.execute(
            call = serverConfig, type = ServerType.MAIN, callback = resultListener
        )
    }

    /**
     * Отправляет запрос на анализ без конфигурации и слушателя
     */
    @JvmStatic
    fun requestAnalysis(mask: Int): CancelHandle = requestAnalysis(null, null)

    /**
     * Must run before getAppContext or isNetworkReady-dependent work. Steps run in order inside
     * runCatching, and any exception stops the rest and goes to onError.
     */
    fun initialize(
        context: Context,
        locales: List<Locale>,
        sdkModels: String?,
        initCallback: InitCallback<InitResult>
    ) {
        // If a step fails midway, appContext and whatever ran before stay set; nothing is rolled
        // back.
        runCatching {
            val applicationContext = context.applicationContext
            // Stored before anything else, so later steps and getAppContext see the application
            // context, not the passed one.
            appContext = applicationContext
            StatusListener.dispatch(
                arrayOf(statusListener, applicationContext),
                -2140772139,
                2140772141,
                System.identityHashCode(statusListener)
            )

            // передаёт имя пакета
            recordSettings.setAnalysesValue(context.packageName)
            getSwapUV.setAnalyses.initialize(applicationContext)
            NativeLibWrapper.dispatch(arrayOf<Any>(), 391899014, -391899014, System.currentTimeMillis().toInt())

            getPhoneMetadataannotations.getAnalyses()

            // Opening the store must come before applyFlags below, which reads
            // versionHolder.flags.
            versionHolder.open(context)

            // Both the main and fallback analyses services are started before the initialization
            // event is reported.
            networkClient.analysesService.analyze()
            networkClient.analysesServiceFallback.analyze()
            customization.applyFlags(versionHolder.flags)

            // The event carries the record-settings path string and the touch-exploration state
            // read through the application context.
            statusListener.AnalysisRequest(
                clearActionVideos.setAnalyses.initialization,
                clearActionVideos.AnalysisRequestInitParameters(
                    configurationhash = recordSettings.getPathString(),
                    accessibility = isTouchExplorationEnabled(applicationContext)
                )
            )

            // The sender runs later on the IO-backed scope, so errors thrown inside it do not
            // reach runCatching or initCallback.
            @Suppress("UNCHECKED_CAST")
            scope.launch(block = AnalysesSender(context, this, null) as suspend CoroutineScope.() -> Unit)
            // Its return value is the last expression of the block and becomes the value passed to
            // onSuccess.
            commonConfig.initialize(context, locales, sdkModels)
        }.onFailure {
            // The message and the original throwable are both kept in the LivenessException given
            // to the callback.
            initCallback.onError(LivenessException(it.message, it))
        }.onSuccess {
            initCallback.onSuccess(it)
        }
    }

}
