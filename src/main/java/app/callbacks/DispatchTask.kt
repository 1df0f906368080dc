/*
 * DispatchTask packs one kind number and up to three untyped slots, so a single Runnable class can
 * carry many unrelated deferred actions. These actions post to executors, notify listeners, answer
 * Flutter method calls, complete TaskCompletionSources and forward WebView events to Dart. Callers
 * use the generic constructor, choosing the kind and filling first, second and third with the
 * objects that branch casts them to; the typed constructor serves only event scheduling. run reads
 * kind once and casts the slots, so a slot of the wrong type fails only when the task runs.
 * Instances share no state, and kinds 16 to 19 and 22 report through a TaskCompletionSource rather
 * than by returning anything.
 */
package app.callbacks

import app.bridge.CertificateCheckPlugin
import app.bridge.DispatchRunnable
import app.bridge.ErrorReporter
import app.source.PeriodKey
import androidx.lifecycle.Observer
import com.google.common.collect.ImmutableList
import com.google.firebase.auth.GetTokenResult
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import retrofit2.Callback
import retrofit2.Response
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.os.Handler
import android.util.Pair
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.camera.view.PreviewView
import androidx.fragment.app.B0_2
import androidx.fragment.app.h_2
import androidx.fragment.app.p0_2
import androidx.fragment.app.p_2
import androidx.fragment.app.w0_2

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.crypto.tink.internal.t_2
import com.google.firebase.messaging.FirebaseMessaging
import com.zenmebex.internal.setEventsConnectiondefault

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Logger

import app.analytics.AnalyticsCollector
import app.arrays.ArrayLists
import auth.AuthErrors
import app.authplugin.AuthPluginRef
import app.authplugin.AuthReply
import app.authplugin.AuthUsers
import app.authplugin.TokenMapper
import app.backend.ListenerEntry
import app.bridge.ListenerHolder
import app.calls.CallRelay
import app.camera.CaptureItem
import app.camera.PreviewFrame
import app.cameraimpl.CameraController
import app.capture.SessionCallbackCompat
import app.capture.SessionCallbackDispatcher
import app.cct.DecoratingBackend
import app.bridge3.ResultMap
import app.concurrent.SerialExecutor
import app.core.ObserverBinding
import app.core.QuadTask
import app.core.StateListener
import app.coreplugin.AppInfo
import app.coreplugin.AppInfoBuilder
import app.coreplugin.CorePlugin
import app.datacollection.DataCollectionStorage
import app.drm.SessionEventListener
import app.drm.SessionEventTarget
import app.emoji.EmojiConfigs
import app.emoji.LoaderCallback
import app.emoji.LoaderCallbackRelay
import app.emoji.MetadataLoader
import app.firebase.AppInstance
import app.fontload.LoadRequest
import app.image.BitmapCallbackHolder
import app.jobs.ConfigTask
import app.media.FrameInfo
import app.media.PeriodInfo
import app.network.ResultPost
import app.player.AnalyticsForwarder
import app.player.PlayerCore
import app.push.PushIntentHandler
import app.remote.RemoteConfig
import app.remote.RemoteConfigRegistry
import app.remote.ValuesBuilder
import app.remoteconfig.RemoteConfigPlugin
import app.rest.ExecutorCall
import app.schedule.ScheduleCallback
import app.security.StringDecryptor
import app.settings.DefaultsHolder
import app.source.LoadEvent
import app.source.SourceEventListener
import app.source.SourceEventTarget
import app.storage.EventStore
import app.surface.SurfaceCallback
import app.tasks.CallbackTask
import app.transport.EventScheduler
import app.transportmodel.EventRecord
import app.transportmodel.TransportContext
import app.webview.ReplyHolder
import app.webview.ReplyTask
import app.webview.WebViewClientProxy

/** Runnable that performs one of several small tasks, chosen by [kind]. */
class DispatchTask : Runnable {
  /**
   * Values 0 to 26 each select their own branch in run; any other value, negative ones included,
   * falls to the surface-prepared callback at the end of the when.
   */
  @JvmField
  val kind: Int
  /**
   * The meaning and expected type of each slot differ per kind and are set only by the casts in
   * run, so whoever builds the task must match them exactly.
   */
  @JvmField
  val first: Any?
  @JvmField
  val second: Any?
  @JvmField
  val third: Any?

  /** Told how a kind-4 event's scheduling ended; only the typed constructor sets it. */
  private var callback: ScheduleCallback? = null

  constructor(scheduler: EventScheduler?, context: TransportContext?, callback: ScheduleCallback?, event: EventRecord?) {
    // This typed constructor always selects kind 4. The callback is kept for run, and first,
    // second and third hold scheduler, context and event.
    kind = 4
    first = scheduler
    second = context
    third = event
    this.callback = callback
  }

  /**
   * No checking happens here: a wrong slot type only shows up as a ClassCastException inside run.
   * callback stays null, so a kind-4 task built this way schedules its event without reporting the
   * outcome.
   */
  constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
    this.kind = kind
    this.first = first
    this.second = second
    this.third = third
  }

  @Suppress("UNCHECKED_CAST")
  override fun run() {
    when (kind) {
      // Kind 0 passes the bitmap and frame info to the holder's listener unchanged, null values
      // included.
      0 -> ((first as BitmapCallbackHolder).listener as BitmapReceiver).onBitmapReady(second as Bitmap?, third as FrameInfo?)
      1 -> {
        // Kind 1 handles a session error. Code 7003 while the manager is in state 1 to 6 restarts
        // the session instead of recording the error.
        val callback = first as ResponseCallback
        // The list is built here even though only the normal path below submits it.
        val items = (second as ImmutableList.Builder<Any?>).build()
        val fields = callback.fields
        val label = fields.label as String?
        val detail = fields.detail as String?
        val handle = callback.handle
        val error = third as SessionError
        val code = error.code
        val manager = handle.session as SessionManager
        // Example: code 7003 with state 3 clears the pending exchange, resets the session state to
        // phase 6 and sets state 0. It then starts again with a fresh request built from the
        // stored key, transport, handle and timestamp. The error is not stored and no notification
        // is queued. With state 0, or any other code, the normal path runs.
        if (code == 7003) {
          val state = manager.state
          if (state == 5 || state == 6 || state == 1 || state == 2 || state == 3 || state == 4) {
            manager.pendingRequest = null
            manager.pendingResponse = null
            val sessionState = manager.sessionState
            sessionState.reset()
            sessionState.phase = 6
            manager.state = 0
            val config = manager.config
            val key = manager.key
            val timestamp = manager.timestamp
            val transport = manager.transport
            val sessionHandle = manager.handle
            manager.start(config, SessionRequest(key, transport, sessionHandle, 0, null, timestamp), manager.handle, 0L)
            return
          }
        }
        // Normal path: the items are submitted first. Label and detail overwrite the stored values
        // only when non-null, so a reply that lacks them keeps the earlier ones.
        manager.sessionState.itemSink.submit(items)
        val sessionState = manager.sessionState
        if (label != null) {
          sessionState.label = label
        }
        if (detail != null) {
          sessionState.detail = detail
        }
        sessionState.lastError = error
        manager.pendingResponse = null
        // The error is queued as a kind-2 CallbackTask at position -1 and flushed at once; state
        // returns to 0 only after the flush.
        val notification = CallbackTask(2, manager, error)
        val events = manager.events
        events.enqueue(-1, notification)
        events.flush()
        manager.state = 0
      }
      2 -> {
        // Kind 2 does not run the work on the current thread: it wraps item and surface callback
        // in a kind-14 PairTask and hands it to the serial executor.
        val item = second as CaptureItem?
        val surfaceCallback = third as SurfaceCallback?
        val task = PairTask(14, item, surfaceCallback)
        (first as SerialExecutor).execute(task)
      }
      3 -> {
        // Kind 3 swaps observers on the binding's LiveData. Any previous observer is removed
        // before the new one is added with observeForever, which stays active regardless of
        // lifecycle. A later kind-3 task must pass it as previous to detach it.
        val liveData = (first as ObserverBinding).liveData
        val previous = second as Observer<Any?>?
        if (previous != null) {
          liveData.removeObserver(previous)
        }
        liveData.observeForever(third as Observer<Any?>)
      }
      4 -> {
        val context = second as TransportContext
        val event = third as EventRecord?
        val scheduler = first as EventScheduler
        // Warnings go through the scheduler's shared logger, with message prefixes taken from
        // decrypted strings.
        val logger: Logger = EventScheduler.LOGGER
        val prefix = StringDecryptor.getDecryptedString("xsq")
        // Every failure in lookup, decoration or the guarded run is logged as a warning and
        // handed to the callback instead of being thrown. A stored event gives the callback null.
        try {
          val backend = scheduler.backendRegistry.get(context.backendName())
          // For an unknown backend name, a warning is logged, the event is not stored and the
          // callback gets an IllegalArgumentException.
          if (backend == null) {
            val name = context.backendName()
            val message = StringBuilder(prefix).append(name)
              .append(StringDecryptor.getDecryptedString("xsv")).toString()
            logger.warning(message)
            callback?.onSchedule(IllegalArgumentException(message))
          } else {
            // The record is decorated before the guarded run, and the kind-1 QuadTask carries the
            // decorated record rather than the original event.
            val decorated = (backend as DecoratingBackend).decorate(event)
            val guard = scheduler.guard
            val task = QuadTask(scheduler, context, decorated, 1)
            (guard as EventStore).runGuarded(task)
            // This is reached only when runGuarded returned without throwing; a throw there goes
            // to the catch below instead.
            callback?.onSchedule(null)
          }
        } catch (error: Exception) {
          val failurePrefix = StringDecryptor.getDecryptedString("xsw")
          logger.warning(StringBuilder(failurePrefix).append(error.message).toString())
          callback?.onSchedule(error)
        }
      }
      5 -> {
        // Kind 5 refreshes the queue tracker from a newly built period list and the player's
        // current timeline.
        val forwarder = first as AnalyticsForwarder
        val periods = (second as ImmutableList.Builder<Any?>).build()
        val collector = forwarder.collector
        val playback = collector.player
        val tracker = collector.queueTracker
        tracker.b = ImmutableList.copyOf(periods)
        // An empty list leaves the next two fields unchanged, and third is read and cast only when
        // at least one period exists.
        if (!periods.isEmpty()) {
          tracker.e = periods.get(0) as PeriodKey?
          val current = third as PeriodKey
          tracker.f = current
        }
        // The derived value is computed only while that field is still null, so a value set
        // earlier survives later updates.
        if ((tracker.d as PeriodKey?) == null) {
          tracker.d = t_2.j(playback, tracker.b as ImmutableList<*>?, tracker.e as PeriodKey?, tracker.a as PeriodInfo?)
        }
        tracker.r((playback as PlayerCore).currentTimeline())
      }
      6 -> {
        // Kinds 6 and 7 unwrap the same listener chain. The Pair carries the window index and the
        // period key, and the Int cast throws if the pair's first value is null.
        val collector = ((first as ListenerEntry).holder as ListenerHolder).listener as AnalyticsCollector
        val pair = second as Pair<*, *>
        collector.onSessionError(pair.first as Int, pair.second as PeriodKey?, third as Exception?)
      }
      7 -> {
        val collector = ((first as ListenerEntry).holder as ListenerHolder).listener as AnalyticsCollector
        val pair = second as Pair<*, *>
        collector.onLoadEvent(pair.first as Int, pair.second as PeriodKey?, third as LoadEvent?)
      }
      8 -> {
        val record = first as SessionEventTarget
        // Kinds 8 and 9 take the window index and period id from the target record; only the
        // listener and the payload come from the other slots.
        val windowIndex = record.windowIndex
        val listener = second
        val error = third as Exception?
        (listener as SessionEventListener).onSessionError(windowIndex, record.periodId, error)
      }
      9 -> {
        val record = first as SourceEventTarget
        val windowIndex = record.windowIndex
        val listener = second
        val event = third as LoadEvent?
        (listener as SourceEventListener).onLoadEvent(windowIndex, record.periodId, event)
      }
      10 -> {
        // Kind 10 runs a certificate check with map arguments and posts every outcome to the
        // plugin's handler. When the handler is null, the result is never answered.
        val checker = first as CertificateCheckPlugin
        val call = second as MethodCall
        val result = third as MethodChannel.Result?
        val handler: Handler? = checker.handler
        // Each argument must be present and of the cast type. A missing key or wrong type throws
        // here, before the try, so it never becomes a reply.
        val args = call.arguments as HashMap<*, *>
        val target = args.get(StringDecryptor.getDecryptedString("x|v")) as String
        val items = args.get(StringDecryptor.getDecryptedString("x|t")) as List<*>
        val options = args.get(StringDecryptor.getDecryptedString("x|z")) as Map<*, *>
        val number = args.get(StringDecryptor.getDecryptedString("xsr")) as Int
        val extra = args.get(StringDecryptor.getDecryptedString("xsp")) as String
        try {
          // A passing check posts ResultPost code 0, and a failing one posts code 1.
          if (CertificateCheckPlugin.verifyServerCertificate(target, items as List<String>, options as Map<String, String>, number, extra)) {
            if (handler != null) {
              handler.post(ResultPost(result, 0))
            }
          } else if (handler != null) {
            handler.post(ResultPost(result, 1))
          }
        } catch (error: UnknownHostException) {
          if (handler != null) {
            handler.post(DispatchRunnable(0, result, error))
          }
        } catch (error: SocketTimeoutException) {
          if (handler != null) {
            handler.post(DispatchRunnable(1, result, error))
          }
        } catch (error: IOException) {
          if (handler != null) {
            handler.post(DispatchRunnable(2, result, error))
          }
        } catch (error: Exception) {
          if (handler != null) {
            handler.post(ErrorReporter(result, error, 1))
          }
        }
      }
      11 -> {
        val container = first as ViewGroup
        val effect = third as h_2
        // Kind 11 ends the view transition on the container first, then passes the effect on.
        container.endViewTransition(second as View?)
        (effect.c.b as B0_2).c(effect)
      }
      12 -> {
        // Only the fragments and the shared element list are read here.
        val operation = third as p_2
        val firstFragment = (first as B0_2).c
        val lastFragment = (second as B0_2).c
        val transitionImpl = p0_2.a
        val sharedElements = operation.n
      }
      13 -> {
        // Kind 13 passes the view and the bounds, which may be null, straight through.
        val bounds = third as Rect?
        w0_2.g(second as View?, bounds)
      }
      14 -> {
        val frame = third as PreviewFrame?
        setEventsConnectiondefault.a(first as setEventsConnectiondefault?, second as PreviewView?, frame)
      }
      15 -> {
        // Kind 15: with no current user, the reply gets a no-user error and forceRefresh is never
        // read. Otherwise the token request is awaited on this thread.
        val forceRefresh = third as Boolean?
        val user = AuthUsers.currentUser(first as AuthPluginRef?)
        val reply = second as AuthReply
        if (user == null) {
          reply.error(AuthErrors.noCurrentUser())
        } else {
          try {
            // A null forceRefresh throws inside the try, so it reaches the reply as an error
            // instead of escaping run.
            val refresh: Boolean = forceRefresh!!
            // Tasks.await throws IllegalStateException when called on the main thread. Here that
            // exception would be caught and sent to the reply as an error.
            reply.success(TokenMapper.toMap(Tasks.await(user.getIdToken(refresh)) as GetTokenResult?))
          } catch (error: Exception) {
            reply.error(AuthErrors.fromException(error))
          }
        }
      }
      16 -> {
        // Kind 16 gathers app details into a builder and completes the source with an AppInfo or
        // with the first exception thrown.
        val app = second as AppInstance
        val completion = third as TaskCompletionSource<Any?>
        val cache = CorePlugin.cache
        try {
          val builder = AppInfoBuilder()
          app.ensureNotDeleted()
          builder.name = app.name
          app.ensureNotDeleted()
          builder.options = CorePlugin.encodeOptions(app.options)
          app.ensureNotDeleted()
          val storage = app.dataCollectionProvider.get() as DataCollectionStorage
          // The data-collection flag is read while holding the storage object's own monitor.
          val enabled = synchronized(storage) {
            storage.enabled
          }
          builder.dataCollectionEnabled = enabled
          // Plugin constants are awaited synchronously, and any failure in gathering them lands in
          // setException below.
          builder.pluginConstants = Tasks.await(FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(app))
          val info = AppInfo()
          val name = builder.name
          // Name, options and constants are each checked before being copied, so a completed
          // AppInfo never holds null for them. dataCollectionEnabled is copied without a check.
          if (name == null) {
            throw IllegalStateException(StringDecryptor.getDecryptedString("x}t"))
          }
          info.name = name
          val options = builder.options
          if (options == null) {
            throw IllegalStateException(StringDecryptor.getDecryptedString("x}w"))
          }
          info.options = options
          info.dataCollectionEnabled = builder.dataCollectionEnabled
          val constants = builder.pluginConstants
          if (constants == null) {
            throw IllegalStateException(StringDecryptor.getDecryptedString("x}v"))
          }
          info.pluginConstants = constants
          completion.setResult(info)
        } catch (error: Exception) {
          completion.setException(error)
        }
      }
      17 -> {
        val counter = RemoteConfigPlugin.counter
        val values = first as Map<*, *>
        // Kind 17 turns the map into string defaults, runs a kind-4 ConfigTask on the config's
        // executor and waits for it before completing with null.
        val config = second as RemoteConfig
        val completion = third as TaskCompletionSource<Any?>
        try {
          val builder = ValuesBuilder()
          // Values become strings for the defaults. Strings are kept as they are, Int 5 and Long 5
          // both give "5", Double 2.0 gives "2.0", Boolean gives "true" or "false", and null stays
          // null. Any other type is skipped.
          for (entry in values.entries) {
            // A non-null key that is not a String throws ClassCastException. That fails the whole
            // completion, not just the one entry.
            val key = entry.key as String?
            val value = entry.value
            if (value is String) {
              builder.values.put(key, value)
              continue
            }
            if (value is Long) {
              val longValue = (value as Number).toLong()
              builder.values.put(key, longValue.toString())
              continue
            }
            if (value is Int) {
              // The Int is widened to Long first, which yields the same digits as converting it
              // directly.
              val widened: Long = (value as Number).toInt().toLong()
              builder.values.put(key, widened.toString())
              continue
            }
            if (value is Double) {
              val doubleValue = (value as Number).toDouble()
              builder.values.put(key, doubleValue.toString())
              continue
            }
            if (value is Boolean) {
              builder.values.put(key, value.toString())
              continue
            }
            if (value == null) {
              builder.values.put(key, null)
            }
          }
          val defaults = DefaultsHolder()
          defaults.values = builder.values
          val task = ConfigTask(4, config, defaults)
          // Tasks.await rethrows a failure of the config task wrapped in ExecutionException, which
          // then reaches setException.
          Tasks.await(Tasks.call(config.executor, task))
          completion.setResult(null)
        } catch (error: Exception) {
          completion.setException(error)
        }
      }
      18 -> {
        val counter = RemoteConfigPlugin.counter
        // Kind 18 copies the default instance's properties into a new map and adds one entry
        // holding every encoded value, so the properties map itself is left unchanged.
        val app = first as AppInstance
        val completion = third as TaskCompletionSource<Any?>
        try {
          val config = (app.component(RemoteConfigRegistry::class.java) as RemoteConfigRegistry).defaultInstance()
          val properties = RemoteConfigPlugin.configProperties(config)
          val result = HashMap<Any?, Any?>(properties)
          result.put(StringDecryptor.getDecryptedString("x}q"), RemoteConfigPlugin.encodeAll(config.all()))
          completion.setResult(result)
        } catch (error: Exception) {
          completion.setException(error)
        }
      }
      19 -> {
        // Kind 19 sets auto-init from the argument, then reports the value read back from
        // messaging rather than the one passed in.
        val args = second as Map<*, *>
        val completion = third as TaskCompletionSource<Any?>
        try {
          val messaging = FirebaseMessaging.getInstance()
          val flag = args.get(StringDecryptor.getDecryptedString("x~{"))
          // A missing flag throws NullPointerException here, and a non-Boolean flag throws on the
          // cast below; both fail the completion.
          Objects.requireNonNull(flag)
          messaging.setAutoInitEnabled(flag as Boolean)
          val map = ResultMap()
          val enabled = messaging.isAutoInitEnabled()
          map.put(StringDecryptor.getDecryptedString("x}r"), enabled)
          completion.setResult(map)
        } catch (error: Exception) {
          completion.setException(error)
        }
      }
      20 -> {
        // Kinds 20 and 21 report against the call that owns the relay. If the delegate was
        // canceled, even a received response is turned into an IOException failure.
        val call = (first as CallRelay).owner as ExecutorCall
        val canceled = call.delegate.isCanceled()
        val callback = second as Callback<Any?>
        if (canceled) {
          val message = StringDecryptor.getDecryptedString("x~z")
          callback.onFailure(call, IOException(message))
        } else {
          callback.onResponse(call, third as Response<Any?>)
        }
      }
      21 -> {
        val call = (first as CallRelay).owner as ExecutorCall
        (second as Callback<Any?>).onFailure(call, third as Throwable)
      }
      22 -> {
        // Kind 22 sets the completion in finally, so it completes with null even when process
        // throws. That exception then still leaves run.
        val intent = second as Intent?
        val completion = third as TaskCompletionSource<Any?>
        val handler = first as PushIntentHandler
        try {
          handler.process(intent)
        } finally {
          completion.setResult(null)
        }
      }
      23 -> {
        val request = first as LoadRequest
        val callback = second as LoaderCallback
        val executor = third as ThreadPoolExecutor
        // Kind 23 sets the executor on the loader under its lock before loading starts. On any
        // failure, the callback is told and the executor is shut down; after a successful start,
        // the executor is left running.
        try {
          val config = EmojiConfigs.create(request.context)
          if (config == null) {
            throw RuntimeException(StringDecryptor.getDecryptedString("x~u"))
          }
          val loader = config.metadataLoader as MetadataLoader
          synchronized(loader.lock) {
            loader.executor = executor
          }
          config.metadataLoader.load(LoaderCallbackRelay(callback, executor))
        } catch (error: Throwable) {
          callback.onFailed(error)
          executor.shutdown()
        }
      }
      24 -> {
        // Kinds 24 and 25 send the client, view and request to Dart over a new BasicMessageChannel
        // for each event. Only the channel name and the ReplyTask kind differ between them.
        val reply = ReplyHolder(0)
        val client = first as WebViewClientProxy
        val api = client.api
        val view = second as WebView?
        val request = third as ClientCertRequest?
        val registrar = api.registrar
        val codec = registrar.codec()
        val args = arrayOf<Any?>(client, view, request)
        val channelName = StringDecryptor.getDecryptedString("x~t")
        val messenger = registrar.messenger as BinaryMessenger?
        BasicMessageChannel(messenger, channelName, codec, null).send(ArrayLists.of(args), ReplyTask(6, reply))
      }
      25 -> {
        val reply = ReplyHolder(0)
        val client = first as WebViewClientProxy
        val api = client.api
        val view = second as WebView?
        val request = third as WebResourceRequest?
        val registrar = api.registrar
        val codec = registrar.codec()
        val args = arrayOf<Any?>(client, view, request)
        val channelName = StringDecryptor.getDecryptedString("x~v")
        val messenger = registrar.messenger as BinaryMessenger?
        BasicMessageChannel(messenger, channelName, codec, null).send(ArrayLists.of(args), ReplyTask(7, reply))
      }
      26 -> {
        // Kind 26 adds the listener to the registry's list and stores the given executor keyed by
        // that listener.
        val registry = (first as CameraController).callbacks
        val listeners = registry.listeners
        val listener = third as StateListener?
        listeners.add(listener)
        registry.executors.put(listener, second as Executor?)
      }
      else -> SessionCallbackCompat.onSurfacePrepared((first as SessionCallbackDispatcher).delegate, second as CameraCaptureSession?, third as Surface?)
    }
  }
}
