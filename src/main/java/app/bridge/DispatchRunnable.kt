/*
 * One Runnable type carries many unrelated small deferred actions. The integer kind chosen at
 * construction selects a branch, and that branch casts target and argument to the types it
 * expects. Callers build an instance and hand it to an executor or handler, so the work runs on
 * whichever thread executes run(). The branches cover channel error replies, provider delivery,
 * per-thread setup, completing futures and TaskCompletionSources, forwarding events over
 * BasicMessageChannels, returning a barcode scan, and notifying camera capture listeners. If a
 * kind is paired with objects of the wrong type, the cast fails with ClassCastException when run()
 * executes.
 */
package app.bridge

import mitt.NorthBank.LogHelper
import com.google.zxing.ResultMetadataType
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import adapters.ReplyAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.YuvImage
import android.hardware.camera2.TotalCaptureResult
import android.os.Process
import android.os.StrictMode
import android.util.Log
import androidx.activity.OnBackPressedDispatcher
import androidx.core.content.res.ResourcesCompat.FontCallback
import androidx.fragment.app.B0_2
import androidx.fragment.app.V_2
import apis.ApiHolder
import app.security.StringDecryptor
import callbacks.CallbackStub
import camera.CameraController
import camera.CaptureListener
import camera.CaptureTracker
import channel.BatchReceiver
import io.flutter.plugin.common.MethodChannel
import com.google.android.gms.tasks.TaskCompletionSource
import com.zenmebex.internal.component16
import com.zenmebex.internal.fromOzMediaTagString
import concurrent.FutureUtils
import events.EventCodec
import events.EventPayload
import events.EventSink
import executors.DirectExecutors
import fragments.FragmentRecord
import futures.Callback
import futures.Completer
import futures.FutureFactory
import app.signin.ContextHolder
import hosts.HostApi
import inject.ValueProvider
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import links.LinkHandler
import links.ResultCallback
import listeners.ExecutorListener
import navigation.BackHandlingActivity
import notifications.MessagingPlugin
import options.AppEvent
import options.AppOptions
import providers.DeferredProvider
import providers.ProviderSet
import receivers.ProviderRecord
import receivers.TokenSource
import app.layout.CheckCallback
import scanner.CaptureController
import scanner.ScanResult
import storage.LocalStore
import support.ConfigSettings
import support.SerialQueue
import tasks.TimedTask
import threads.TaskFuture
import threads.ThreadSettings

/** Runs one of several deferred actions, picked by [kind], on [target] with [argument]. */
class DispatchRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        // Any kind outside 0 to 28, including a negative one, reaches the else branch, which
        // assumes the target is a CaptureTracker.
        when (kind) {
            // Kinds 0 to 2 answer with an error: two fixed strings (code and message) and the
            // exception's localized message, which may be null, as its details. Both earlier exceptions are IOException subclasses, so
            // kind 2 covers every other I/O failure.
            0 -> (target as MethodChannel.Result).error(
                StringDecryptor.getDecryptedString("xsr|"),
                StringDecryptor.getDecryptedString("xsr}"),
                (argument as UnknownHostException).localizedMessage
            )
            1 -> (target as MethodChannel.Result).error(
                StringDecryptor.getDecryptedString("}}{{"),
                StringDecryptor.getDecryptedString("x|{u"),
                (argument as SocketTimeoutException).localizedMessage
            )
            2 -> (target as MethodChannel.Result).error(
                StringDecryptor.getDecryptedString("x|{{"),
                StringDecryptor.getDecryptedString("x|{t"),
                (argument as IOException).localizedMessage
            )
            3 -> {
                val deferred = target as DeferredProvider
                val provider = argument as ValueProvider
                // Delivery is allowed only once. The provider is compared by identity with the
                // EMPTY sentinel, and a second delivery makes check throw IllegalStateException
                // with the given message.
                check(deferred.provider === DeferredProvider.EMPTY) {
                    StringDecryptor.getDecryptedString("x|{z")
                }
                // The pending handler is taken and cleared and the provider stored under one lock,
                // so a reader synchronized on the same object sees both changes together. The
                // handler is then told of the provider outside the lock.
                val pending: DeferredProvider.Handler?
                synchronized(deferred) {
                    pending = deferred.handler
                    deferred.handler = null
                    deferred.provider = provider
                }
                // When no handler was registered, nothing is notified here and the stored provider
                // field is the only record of the delivery.
                pending?.handle(provider)
            }
            4 -> {
                val set = target as ProviderSet
                val provider = argument as ValueProvider
                synchronized(set) {
                    // A null values list means the set's contents are not built yet, so the
                    // provider itself is queued in pending. Otherwise provider.get() is evaluated
                    // right away, while the set's lock is still held, and its value is added.
                    if (set.values == null) {
                        set.pending.add(provider)
                    } else {
                        set.values.add(provider.get())
                    }
                }
            }
            5 -> (target as FontCallback).onFontRetrieved(argument as Typeface)
            6 -> {
                val settings = target as ThreadSettings
                // Thread priority and the StrictMode thread policy both apply to the calling
                // thread. They are therefore set on the executing thread before the wrapped
                // Runnable runs. A null policy leaves the current StrictMode policy unchanged.
                Process.setThreadPriority(settings.priority)
                val policy = settings.policy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                (argument as Runnable).run()
            }
            7 -> {
                val task = target as Callable<*>
                // The holder's future is cast to TaskFuture and completed through the Callback
                // type.
                val future: Callback = (argument as ContextHolder).future as TaskFuture
                try {
                    // The call's return value completes the future, and any Exception completes it
                    // exceptionally instead. A thrown Error is not caught, so it leaves the future
                    // incomplete and propagates to the executing thread.
                    future.set(task.call())
                } catch (e: Exception) {
                    future.setException(e)
                }
            }
            8 -> {
                val controller = target as B0_2
                val fragmentState = argument as androidx.fragment.app.p_2
                val tag = StringDecryptor.getDecryptedString("z\u007fp")
                // Priority 2 is Log.VERBOSE. The message string is only built when verbose logging
                // is enabled for the tag, but controller.c runs in either case.
                if (Log.isLoggable(tag, 2)) {
                    val prefix = StringDecryptor.getDecryptedString("x|{x")
                    LogHelper.log(tag, prefix + controller + StringDecryptor.getDecryptedString("x|{y"))
                }
                controller.c(fragmentState)
            }
            9 -> component16.j(target as Activity, argument as ValueAnimator)
            10 -> fromOzMediaTagString.a(target as Context, argument as fromOzMediaTagString)
            11 -> BackHandlingActivity.`_access$addObserverForBackInvoker`(
                target as BackHandlingActivity,
                argument as OnBackPressedDispatcher
            )
            12 -> {
                val task = argument as Runnable
                val queue = target as SerialQueue
                // The finally block makes the queue schedule its next task even when this one
                // throws. The exception still propagates after scheduleNext returns.
                try {
                    task.run()
                } finally {
                    queue.scheduleNext()
                }
            }
            13 -> {
                val completion = argument as TaskCompletionSource<Any?>
                val plugin = target as MessagingPlugin
                try {
                    // If reset throws, the static cache is not cleared and the completion fails
                    // with that exception. The completion succeeds with null only after both steps
                    // have finished.
                    plugin.reset()
                    MessagingPlugin.cache.clear()
                    completion.setResult(null)
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            14 -> {
                val appName = target as String
                val completion = argument as TaskCompletionSource<Any?>
                try {
                    val app = AppOptions.forName(appName)
                    // An IllegalStateException from release is swallowed, so releasing an app that
                    // cannot be released still reports success. Any other exception, including one
                    // from forName, fails the completion.
                    try {
                        app.release()
                    } catch (ignored: IllegalStateException) {
                    }
                    completion.setResult(null)
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            15 -> {
                val store = target as LocalStore
                val completion = argument as TaskCompletionSource<Any?>
                try {
                    store.clear()
                    completion.setResult(null)
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            // The argument is cast unchecked to ArrayList<*>, so the types of its elements are not
            // verified here.
            16 -> (target as BatchReceiver).receive(argument as ArrayList<*>)
            17 -> FlutterFirebaseMessagingBackgroundService.T.a(target as Intent, argument as CountDownLatch)
            // The argument is passed through unchanged as the success value and may be null.
            18 -> (target as CheckCallback).delegate.success(argument)
            19 -> {
                val sink = target as EventSink
                val api = sink.api as ApiHolder
                val host = api.host as HostApi
                // The identifier is sent as a Long. The channel name is a fixed prefix followed by
                // the host's suffix.
                val identifier = sink.identifier.toLong()
                val channelName = java.lang.StringBuilder(StringDecryptor.getDecryptedString("x|zu"))
                    .append(host.channelSuffix as String).toString()
                // The message is a three-element list in the order api name, payload, identifier.
                // The ReplyAdapter receives the sink and channel name so the reply can be matched
                // to this send.
                val values = listOf<Any?>(api.name as String, argument as EventPayload, identifier)
                BasicMessageChannel(host.messenger as BinaryMessenger, channelName, EventCodec.INSTANCE, null).send(
                    ArrayList(values),
                    ReplyAdapter(25, sink, channelName)
                )
            }
            20 -> (target as ProviderRecord).handle(argument as Intent)
            21 -> {
                val completion = argument as TaskCompletionSource<Any?>
                val source = target as TokenSource
                try {
                    // Whatever fetch returns, null included, becomes the task result. Any
                    // Exception it throws fails the task instead.
                    completion.setResult(source.fetch())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            22 -> {
                // Optionally saves the scanned frame as a JPEG, then returns the scan as the activity result.
                val controller = (target as ConfigSettings).value as CaptureController
                val returnImage = controller.returnImage
                val scanResult = argument as ScanResult
                val activity = controller.activity
                var imagePath: String? = null
                if (returnImage) {
                    val frame = scanResult.frame
                    val image = frame.image
                    // The rectangle covers the whole frame, so the entire image is compressed with
                    // no cropping.
                    val rect = Rect(0, 0, image.width, image.height)
                    val yuvImage = YuvImage(
                        image.data,
                        frame.format,
                        image.width,
                        image.height,
                        null
                    )
                    val stream = ByteArrayOutputStream()
                    // The raw frame is encoded to JPEG at quality 90 only so that BitmapFactory
                    // can decode it into a Bitmap.
                    yuvImage.compressToJpeg(rect, 90, stream)
                    val jpegBytes = stream.toByteArray()
                    val options = BitmapFactory.Options().apply {
                        // inSampleSize 2 halves each dimension while decoding, so a 1920x1080
                        // frame becomes 960x540, a quarter of the pixels.
                        inSampleSize = 2
                    }
                    val decoded = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.size, options)
                    // The bitmap is rotated only when the frame reports a nonzero rotation. With
                    // 90 degrees, the 960x540 bitmap becomes 540x960.
                    val bitmap = if (frame.rotation != 0) Bitmap.createBitmap(
                        decoded,
                        0,
                        0,
                        decoded.width,
                        decoded.height,
                        Matrix().apply {
                            postRotate(frame.rotation.toFloat())
                        },
                        false
                    ) else decoded
                    try {
                        // The temporary file is created in the activity's cache directory, and its
                        // name comes from the fixed prefix and suffix.
                        val file = File.createTempFile(
                            StringDecryptor.getDecryptedString("x|ut"),
                            StringDecryptor.getDecryptedString("~yv\u007f"),
                            activity.cacheDir
                        )
                        val output = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
                        output.close()
                        imagePath = file.absolutePath
                    } catch (e: IOException) {
                        val message = StringDecryptor.getDecryptedString("x|uu") + e
                        LogHelper.log(
                            StringDecryptor.getDecryptedString("xzqy"),
                            message
                        )
                    }
                }
                val intent = Intent(StringDecryptor.getDecryptedString("x|z|")).apply {
                    addFlags(524288)
                    val text = scanResult.result.text
                    putExtra(StringDecryptor.getDecryptedString("x|z}"), text)
                    val formatName = scanResult.result.barcodeFormat.toString()
                    val rawBytes = scanResult.result.rawBytes
                    putExtra(StringDecryptor.getDecryptedString("x|z~"), formatName)
                    // Raw bytes are added only when present and non-empty, so a zero-length array
                    // produces no extra.
                    if (rawBytes != null && rawBytes.size > 0) {
                        putExtra(StringDecryptor.getDecryptedString("x|z\u007f"), rawBytes)
                    }
                    val metadata = scanResult.result.resultMetadata
                    if (metadata != null) {
                        if (metadata.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) {
                            // The extension extra is added only when the metadata contains the
                            // key.
                            val label = metadata[ResultMetadataType.UPC_EAN_EXTENSION]!!.toString()
                            putExtra(StringDecryptor.getDecryptedString("x|zx"), label)
                        }
                        // The orientation may be stored as any Number type and is converted to
                        // Int. The extra is skipped when it is absent.
                        val number = metadata[ResultMetadataType.ORIENTATION] as Number?
                        if (number != null) {
                            putExtra(StringDecryptor.getDecryptedString("x|zy"), number.toInt())
                        }
                        val metadataText = metadata[ResultMetadataType.ERROR_CORRECTION_LEVEL] as String?
                        if (metadataText != null) {
                            putExtra(StringDecryptor.getDecryptedString("x|zz"), metadataText)
                        }
                        val segments = metadata[ResultMetadataType.BYTE_SEGMENTS] as Iterable<ByteArray>?
                        if (segments != null) {
                            // Each byte segment gets its own extra, keyed by the fixed prefix plus
                            // its index. Two segments therefore use suffixes 0 and 1.
                            for ((index, segment) in segments.withIndex()) {
                                putExtra(StringDecryptor.getDecryptedString("x|z{") + index, segment)
                            }
                        }
                    }
                    if (imagePath != null) {
                        putExtra(StringDecryptor.getDecryptedString("x|zt"), imagePath)
                    }
                }
                // RESULT_OK is set even when saving the image failed. The result is set before
                // controller.close() runs.
                activity.setResult(Activity.RESULT_OK, intent)
                controller.close()
            }
            23 -> {
                val state = (target as FragmentRecord).state
                (argument as V_2).a(state)
            }
            24 -> {
                // The reply from the send is handled by a ResultCallback wrapping this stub. The
                // message is the two-element list of the handler and the string value.
                val callback = CallbackStub(28)
                val handler = target as LinkHandler
                val api = handler.api
                val value = argument as String
                val config = api.config
                val codec = config.codec()
                val channelName = StringDecryptor.getDecryptedString("x|u{")
                BasicMessageChannel(
                    config.messenger as BinaryMessenger,
                    channelName,
                    codec,
                    null
                ).send(listOf<Any?>(handler, value), ResultCallback(5, callback))
            }
            25 -> {
                val registry = (target as CameraController).listeners
                val active = registry.active
                val listener = argument as ExecutorListener
                // The listener is removed from both the active and waiting collections, so it is
                // no longer held in either.
                active.remove(listener)
                registry.waiting.remove(listener)
            }
            26 -> {
                val controller = target as CameraController
                // The timestamp is read before the TimedTask is created, and the task is built
                // from the controller and that timestamp.
                val timestamp = controller.captureTimestamp()
                val future = FutureFactory.create(TimedTask(controller, timestamp))
                val completer = argument as Completer
                val executor = DirectExecutors.get()
                // The future's outcome is passed to the completer unchanged through the IDENTITY
                // transform, using the executor from DirectExecutors.get().
                FutureUtils.propagate(true, future, FutureUtils.IDENTITY, completer, executor)
            }
            27 -> {
                val host = argument as HostApi
                (target as ExecutorListener).onHost(host)
            }
            28 -> {
                val event = argument as AppEvent
                (target as ExecutorListener).onOptions(event)
            }
            else -> {
                val tracker = target as CaptureTracker
                // Listeners that return true are collected during the loop and removed afterwards.
                // Removing them from the HashSet while iterating it would throw
                // ConcurrentModificationException.
                val finished = HashSet<CaptureListener>()
                val listeners = tracker.listeners as HashSet<CaptureListener>
                for (listener in listeners) {
                    if (listener.onCaptureResult(argument as TotalCaptureResult)) finished.add(listener)
                }
                // Listeners that returned false stay registered and receive the next capture
                // result.
                if (!finished.isEmpty()) listeners.removeAll(finished)
            }
        }
    }
}
