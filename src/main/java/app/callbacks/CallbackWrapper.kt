/*
 * Puts many callback interfaces on one class: each callback casts `wrapped` to the type that
 * callback works on, and `kind` picks the branch in `execute`, `invoke` and `attach`. A `kind`
 * that does not fit the `wrapped` object fails with a `ClassCastException` at the first cast. The
 * database paths in `execute` each open a transaction, mark it successful only after their work
 * finishes, and end it in a `finally`. Several `attach` branches store the given `Completer` under
 * the target's own lock, then return a descriptive string built from decrypted text.
 */
package app.callbacks

import concurrent.FutureUtils
import sensors.SensorListener
import mitt.NorthBank.LogHelper
import androidx.core.view.OnApplyWindowInsetsListener
import com.google.common.collect.ImmutableList
import io.flutter.plugin.common.MethodChannel
import analytics.AnalyticsCollector
import analytics.AnalyticsState
import analyticsapi.PlaybackListener
import android.media.MediaCodecInfo
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.WindowInsetsCompat
import capture.CursorMapper
import capture.EventQueue
import capture.PendingCapture
import capture.ResultHolder
import io.flutter.plugin.common.BasicMessageChannel.Reply
import io.flutter.plugin.common.MethodCall
import codec.CodecDescriptor
import codec.CodecSupport
import codec.ScoreProvider
import collect.Lists
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.zenmebex.internal.component14
import com.zenmebex.internal.login
import concurrent.PendingResult
import crypto.PrimitiveFactory
import eventstore.EventStore
import executors.DirectExecutors
import extract.SettingsListener
import extract.StreamMetadata
import flags.FlagCallback
import futures.Completer
import futures.CompleterResolver
import futureutil.AsyncTransform
import mediacore.Consumer
import mediacore.ListenerEvent
import mediacore.Platform
import mediatypes.PlaybackSettings
import mediatypes.PlayerEvent
import mediatypes.PlayerListener
import mediatypes.TrackFormat
import mediatypes.TrackGroup
import metrics.DropReason
import metrics.Metrics
import metrics.MetricsBuilder
import org.json.JSONException
import org.json.JSONObject
import outcome.TaskOutcome
import pipeline.ProcessingNode
import plugin.Converters
import plugin.Errors
import plugin.Registry
import plugin.ResultCallback
import render.RendererHolder
import scheduling.Uploader
import scheduling.WorkInitializer
import app.security.StringDecryptor
import seek.TimestampConverter
import selection.SelectionParameters
import selection.TrackInfo
import selection.TrackInfoFactory
import sensors.SensorsPlugin
import session.Event
import session.EventSink
import session.MultiFunction
import session.SessionState
import stream.StreamRequest
import sync.CriticalSection
import text.Strings
import transport.EventContext

/**
 * Single callback object whose behaviour is chosen by [kind]; [wrapped] is the object the callback acts on.
 */
class CallbackWrapper(@JvmField val wrapped: Any?, @JvmField val kind: Int) :
    ListenerEvent,
    Consumer,
    EventSink,
    CompleterResolver,
    CriticalSection,
    TimestampConverter,
    AsyncTransform,
    ScoreProvider,
    MethodChannel.MethodCallHandler,
    TrackInfoFactory,
    PrimitiveFactory,
    SettingsListener,
    ActivityResultCallback<Any?>,
    OnApplyWindowInsetsListener,
    Reply<Any?>,
    OnCompleteListener<Any?> {

    /**
     * `kind` 17 matches none of the numbered branches in `invoke`, so `invoke` takes its else path
     * and assigns `listener` to the `AnalyticsState` it receives.
     */
    constructor(collector: AnalyticsCollector, listener: PlaybackListener) : this(listener, 17)

    /**
     * Reads the player through the `RendererHolder` owner, so `wrapped` must be a `RendererHolder`
     * for this callback.
     */
    override fun onSettingsChanged(settings: PlaybackSettings?) {
        val owner = (wrapped as RendererHolder).owner
        // A null `settings` is passed through `PlaybackSettings.orDefault`, and a non-null value
        // is applied as given.
        val resolved = if (settings == null) PlaybackSettings.orDefault(settings) else settings
        owner.player.setPlaybackSettings(resolved)
    }

    override fun accept(event: Any?) {
        (wrapped as EventDispatcher).dispatch(event as UiEvent)
    }

    /**
     * Ignores `input` and returns whatever `PendingResult` the `ResultHolder` currently holds.
     */
    override fun apply(input: Any?): PendingResult {
        return (wrapped as ResultHolder).result
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return component14.w(wrapped as login, view, insets)
    }

    /**
     * Branches on `kind`: 6, 7 and 8 name their cases, and every other value falls to the
     * `WorkInitializer` branch, which needs `wrapped` to be a `WorkInitializer`.
     */
    override fun execute(): Any? {
        when (kind) {
            6 -> {
                val store = wrapped as EventStore
                val defaultKind = Metrics.DEFAULT_KIND
                val builder = MetricsBuilder()
                val sources = HashMap<Any?, Any?>()
                // The query text is decrypted at call time, and the `MultiFunction` built below
                // turns the cursor rows into a `Metrics` value.
                val query = StringDecryptor.getDecryptedString("y|t")
                val database = store.getDatabase()
                database.beginTransaction()
                val metrics = try {
                    val loaded = EventStore.tryWithCursor(
                        database.rawQuery(query, arrayOf<String>()),
                        MultiFunction(store, sources, builder, 4)
                    ) as Metrics
                    // Reached only if the cursor mapping returned without throwing, so a failed
                    // mapping ends the transaction without marking it successful.
                    database.setTransactionSuccessful()
                    loaded
                } finally {
                    database.endTransaction()
                }
                return metrics
            }
            7 -> {
                val store = wrapped as EventStore
                // Rows older than this cutoff are treated as expired; for example, a clock time of
                // 10000 and a `maxAge` of 3000 give a cutoff of 7000.
                val cutoff = store.clock.time() - store.config.maxAge()
                val database = store.getDatabase()
                database.beginTransaction()
                val deleted = try {
                    val args = arrayOf(cutoff.toString())
                    val cursor = database.rawQuery(StringDecryptor.getDecryptedString("y|q"), args)
                    try {
                        // Each row gives a count in column 0 and a source in column 1, and each
                        // one is reported as dropped with `EXPIRED` before any row is deleted.
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val source = cursor.getString(1)
                            store.recordDropped(count, DropReason.EXPIRED, source)
                        }
                    } finally {
                        // The cursor is closed before the delete runs, even if recording a drop
                        // throws.
                        cursor.close()
                    }
                    // Uses the same cutoff argument as the query, so the rows that were counted
                    // are the rows the delete targets; the method returns the number of deleted
                    // rows.
                    val removed = database.delete(StringDecryptor.getDecryptedString("y|v"), StringDecryptor.getDecryptedString("y|w"), args)
                    database.setTransactionSuccessful()
                    removed
                } finally {
                    database.endTransaction()
                }
                return deleted
            }
            // Runs two statements in one transaction with no result; the `EventStore` is reached
            // through the `Uploader`.
            8 -> {
                val store = (wrapped as Uploader).eventStore as EventStore
                val database = store.getDatabase()
                database.beginTransaction()
                try {
                    database.compileStatement(StringDecryptor.getDecryptedString("y|s")).execute()
                    // The current clock time is appended directly to the second statement's SQL
                    // text, not bound as an argument.
                    database.compileStatement(
                        StringBuilder(StringDecryptor.getDecryptedString("y|p")).append(store.clock.time()).toString()
                    ).execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                // Loads stored `EventContext` rows through `CursorMapper(10)` inside a
                // transaction, then schedules them after it ends.
                val initializer = wrapped as WorkInitializer
                val database = (initializer.store as EventStore).getDatabase()
                database.beginTransaction()
                val contexts = try {
                    val args = arrayOf<String>()
                    val loaded = EventStore.tryWithCursor(
                        database.rawQuery(StringDecryptor.getDecryptedString("y|r"), args),
                        CursorMapper(10)
                    ) as List<*>
                    database.setTransactionSuccessful()
                    loaded
                } finally {
                    database.endTransaction()
                }
                // Scheduling happens after `endTransaction`, so each `schedule(context, 1, false)`
                // call runs outside the database transaction; an empty result schedules nothing.
                for (context in contexts) {
                    initializer.scheduler.schedule(context as EventContext, 1, false)
                }
                return null
            }
        }
    }

    /**
     * Counts the event as pending before handing it on, so the count already includes this event
     * while `handle` runs.
     */
    override fun onEvent(event: Event) {
        val queue = wrapped as EventQueue
        // Only the increment is guarded by the queue's lock; `handle` runs after the lock is
        // released.
        synchronized(queue.lock) {
            queue.pending++
        }
        queue.handle(event)
    }

    /**
     * Returns `wrapped` unchanged and never reads `source`.
     */
    override fun create(source: com.google.crypto.tink.internal.t_2): Any? {
        return wrapped
    }

    override fun onActivityResult(result: Any?) {
        component14.x(wrapped as component14, result as Boolean)
    }

    /**
     * Converts microseconds to a sample index by multiplying before dividing, so the fractional
     * part is dropped only once.
     */
    override fun toTargetTime(timeUs: Long): Long {
        val metadata = wrapped as StreamMetadata
        // Example: `timeUs` 2500000 at `sampleRate` 44100 gives 110250; with `totalSamples` 100000
        // the value is clamped to 99999, and negative results become 0.
        return Platform.clamp(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    /**
     * Returns 1 for a codec judged to support the track format and 0 otherwise; `wrapped` must be
     * a `TrackFormat` and `item` a `CodecDescriptor`.
     */
    override fun score(item: Any?): Int {
        val codec = item as CodecDescriptor
        val format = wrapped as TrackFormat
        val sampleMimeType = format.sampleMimeType
        val mimeType = codec.mimeType
        val matches = mimeType == sampleMimeType
        var result = 0
        // A codec whose MIME type matches neither the sample MIME type nor the alternative one
        // scores 0 without further checks.
        if (matches || mimeType == CodecSupport.alternativeMimeType(format)) {
            val profileAndLevel = CodecSupport.profileAndLevel(format)
            // Leaving this block marks the codec as supported.
            run checked@{
                // When no profile and level can be read from the format, control leaves the block
                // and the codec scores 1.
                if (profileAndLevel != null) {
                    var profile = profileAndLevel.first as Int
                    profileAndLevel.second as Int
                    val sampleTypeMatches = StringDecryptor.getDecryptedString("y|u") == format.sampleMimeType
                    val profileTwoMimeType = StringDecryptor.getDecryptedString("~|p")
                    var level = 8
                    // For one decrypted sample type, the codec MIME type replaces the requested
                    // profile with 8 or 2 before the profile check.
                    if (sampleTypeMatches) {
                        if (StringDecryptor.getDecryptedString("~|s") == mimeType) {
                            profile = 8
                        } else if (profileTwoMimeType == mimeType) {
                            profile = 2
                        }
                    }
                    // Non-video codecs are checked only when the profile is 42; otherwise control
                    // leaves the block and the codec scores 1.
                    if (codec.isVideo || profile == 42) {
                        val capabilities = codec.capabilities
                        var profileLevels = capabilities?.profileLevels
                            ?: arrayOf<MediaCodecInfo.CodecProfileLevel>()
                        // On SDK 23 or lower, for one decrypted MIME type with no reported profile
                        // levels, a single fallback entry with profile 1 is built from the codec's
                        // maximum bitrate.
                        if (Platform.sdkVersion <= 23 && StringDecryptor.getDecryptedString("~|r") == mimeType
                            && profileLevels.isEmpty()
                        ) {
                            val videoCapabilities = capabilities?.videoCapabilities
                            val maxBitrate = if (videoCapabilities != null) {
                                videoCapabilities.bitrateRange.upper as Int
                            } else {
                                0
                            }
                            // The bitrate ladder sets `level`. For example, 50000000 gives 128,
                            // 1000000 gives 2, and a value from 3600000 up to just under 7200000
                            // matches no branch, so `level` keeps its initial 8.
                            if (maxBitrate >= 180000000) {
                                level = 1024
                            } else if (maxBitrate >= 120000000) {
                                level = 512
                            } else if (maxBitrate >= 60000000) {
                                level = 256
                            } else if (maxBitrate >= 30000000) {
                                level = 128
                            } else if (maxBitrate >= 18000000) {
                                level = 64
                            } else if (maxBitrate >= 12000000) {
                                level = 32
                            } else if (maxBitrate >= 7200000) {
                                level = 16
                            } else if (maxBitrate < 3600000) {
                                level = if (maxBitrate >= 1800000) 4 else if (maxBitrate >= 800000) 2 else 1
                            }
                            val fallbackLevel = MediaCodecInfo.CodecProfileLevel()
                            fallbackLevel.profile = 1
                            fallbackLevel.level = level
                            profileLevels = arrayOf(fallbackLevel)
                        }
                        // A profile level whose profile equals the requested one marks the codec
                        // supported. The exception is the decrypted MIME type paired with profile
                        // 2, which is accepted only on two decrypted device values.
                        for (profileLevel in profileLevels) {
                            if (profileLevel.profile == profile) {
                                if (profileTwoMimeType != mimeType || 2 != profile) {
                                    return@checked
                                }
                                val device = Platform.device
                                if (StringDecryptor.getDecryptedString("y|z") != device && StringDecryptor.getDecryptedString("y|{") != device) {
                                    return@checked
                                }
                            }
                        }
                        // Reached when no entry passes the check. A message with the format's
                        // codecs, the codec name, the MIME types and the device information is
                        // logged, and 0 is returned.
                        val builder = StringBuilder(StringDecryptor.getDecryptedString("ysr")).append(format.codecs)
                        val separator = StringDecryptor.getDecryptedString("}r{")
                        val details = builder.append(separator).append(codec.codecMimeType).toString()
                        val prefix = StringDecryptor.getDecryptedString("yss")
                        val delimiter = StringDecryptor.getDecryptedString("~~r")
                        val message = Strings.startBuilder(prefix, details, delimiter).append(codec.name)
                            .append(separator).append(mimeType).append(delimiter).append(Platform.deviceInfo)
                            .append(StringDecryptor.getDecryptedString("\u007f\u007f"))
                            .toString()
                        LogHelper.log(StringDecryptor.getDecryptedString("ysp"), message)
                        return result
                    }
                }
            }
            result = 1
        }
        return result
    }

    /**
     * Builds one `TrackInfo` per track in the group with the shared `SelectionParameters`;
     * `formatSupport` must have at least `group.length` entries, and an empty group gives an empty
     * list.
     */
    override fun create(rendererIndex: Int, group: TrackGroup, formatSupport: IntArray): ImmutableList<Any?> {
        val emptyIterator = Lists.EMPTY_ITERATOR
        val builder = ImmutableList.Builder<Any?>()
        for (trackIndex in 0 until group.length) {
            val support = formatSupport[trackIndex]
            val parameters = wrapped as SelectionParameters
            builder.add(TrackInfo(rendererIndex, group, trackIndex, parameters, support))
        }
        return builder.build()
    }

    /**
     * `kind` 0 passes the operation's result and its source's current value to a
     * `CompletionListener`. `kind` 14 forwards `wrapped` as a `PlayerEvent`, and any other `kind`
     * installs `wrapped` as the state's `PlaybackListener`.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            0 -> {
                val completion = listener as CompletionListener
                val operation = wrapped as Operation
                completion.onCompleted(operation.result, operation.source.get())
            }
            14 -> {
                (listener as PlayerListener).onEvent(wrapped as PlayerEvent)
            }
            else -> {
                (listener as AnalyticsState).listener = wrapped as PlaybackListener
            }
        }
    }

    /**
     * Reads one boolean flag from a JSON reply, where `wrapped` is another `CallbackWrapper` whose
     * own `wrapped` is the `FlagCallback`.
     */
    override fun reply(reply: Any?) {
        var enabled = false
        // A null reply, or a reply whose key read throws `JSONException`, leaves the flag false;
        // the exception is only logged, and `onFlag` is still called.
        if (reply != null) {
            try {
                enabled = (reply as JSONObject).getBoolean(StringDecryptor.getDecryptedString("ysq"))
            } catch (e: JSONException) {
                val message = StringBuilder(StringDecryptor.getDecryptedString("ysv")).append(e).toString()
                LogHelper.log(StringDecryptor.getDecryptedString("ysw"), message)
            }
        }
        ((wrapped as CallbackWrapper).wrapped as FlagCallback).onFlag(enabled)
    }

    /**
     * A successful task's result must be a `TaskOutcome` and is converted before `success`, while
     * a failed task reports its exception through `error`.
     */
    override fun onComplete(task: Task<Any?>) {
        val instances = Registry.INSTANCES
        val successful = task.isSuccessful
        val callback = wrapped as ResultCallback
        if (successful) {
            callback.success(Converters.convert(task.result as TaskOutcome))
        } else {
            callback.error(Errors.fromException(task.exception))
        }
    }

    /**
     * Maps the decrypted method name to one of five sensor streams, and any other name is answered
     * with `notImplemented`.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val plugin = wrapped as SensorsPlugin
        val method = call.method
        val stream: SensorListener? = when (method) {
            StringDecryptor.getDecryptedString("yrv") -> plugin.firstSensorStream
            StringDecryptor.getDecryptedString("yrp") -> plugin.fourthSensorStream
            StringDecryptor.getDecryptedString("yrr") -> plugin.secondSensorStream
            StringDecryptor.getDecryptedString("ysz") -> plugin.thirdSensorStream
            StringDecryptor.getDecryptedString("yst") -> plugin.fifthSensorStream
            else -> null
        }
        // The call argument must be an `Int` and becomes the new sampling period for the stream.
        if (stream != null) {
            stream.samplingPeriod = call.arguments as Int
            val listener = stream.listener
            // The listener is re-registered only if the stream already has one, and it is
            // unregistered first so the sensor manager uses the new period; a stream with no
            // listener just stores the period.
            if (listener != null) {
                val manager = stream.sensorManager
                manager.unregisterListener(listener)
                manager.registerListener(stream.listener, stream.sensor, stream.samplingPeriod)
            }
        }
        if (stream != null) {
            result.success(null)
        } else {
            result.notImplemented()
        }
    }

    /**
     * Gives the target object the `Completer` and returns a description string. `kind` 4, 5 and 11
     * store it under the target's lock, `kind` 10 links it to a future, and any other `kind` sets
     * it on the request's reference.
     */
    override fun attach(completer: Completer): String {
        return when (kind) {
            4 -> {
                val capture = wrapped as PendingCapture
                // The assignment is made under the capture's own lock so it is ordered with other
                // code holding that lock.
                synchronized(capture.lock) {
                    capture.completer = completer
                }
                StringDecryptor.getDecryptedString("z{r")
            }
            5 -> {
                val state = wrapped as SessionState
                synchronized(state.lock) {
                    state.completer = completer
                }
                StringBuilder(StringDecryptor.getDecryptedString("yr{")).append(state)
                    .append(StringDecryptor.getDecryptedString("~{r")).toString()
            }
            10 -> {
                val identity = FutureUtils.IDENTITY
                val executor = DirectExecutors.get()
                val future = wrapped as PendingResult
                // Forwards the wrapped future's outcome into the completer through the identity
                // transform on a direct executor, so no further thread is involved.
                FutureUtils.propagate(false, future, identity, completer, executor)
                StringBuilder(StringDecryptor.getDecryptedString("yrz")).append(future)
                    .append(StringDecryptor.getDecryptedString("\u007f\u007f")).toString()
            }
            11 -> {
                val node = wrapped as ProcessingNode
                synchronized(node.lock) {
                    node.completer = completer
                }
                StringDecryptor.getDecryptedString("yru")
            }
            else -> {
                (wrapped as StreamRequest).completerRef.set(completer)
                StringDecryptor.getDecryptedString("yrt")
            }
        }
    }
}
