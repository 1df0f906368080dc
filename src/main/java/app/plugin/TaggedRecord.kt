/*
 * Serves as one callback object for many interfaces. Each instance holds a target and an integer
 * kind, and the interface method that is called picks the behaviour; where several behaviours
 * share a method, the kind picks among them and decides how target is cast. Task callbacks pass
 * results on to location, token, intent and scheduled-future targets. Message-channel handlers
 * decode positional arguments, make one platform call and reply with a wrapped value or error.
 * Other methods serialize caption cues, upload a gzipped JSON batch over HTTP, encode bitmaps as
 * PNG and forward camera frames; the creator must pair each kind with a target of the matching
 * type or the casts throw ClassCastException.
 */
package app.plugin

import futures.Completer
import mitt.NorthBank.LogHelper
import com.google.android.gms.location.LocationSettingsResponse
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import analysis.AnalysisCallback
import analysis.FrameAnalyzer
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import androidx.credentials.playservices.HiddenActivity
import androidx.lifecycle.Observer
import app.security.StringDecryptor
import batch.ServerResponse
import bridge.BridgeCallback
import callbacks.TaggedCallback
import captions.CueSerializer
import captions.CueSink
import captions.SerializedCue
import captions.TimedCues
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.crypto.tink.internal.t_2
import encoding.EncodingFailure
import extractor.ExtractorProvider
import extractor.ExtractorResult
import futures.CompleterResolver
import imagereader.FrameReader
import imagereader.ImageAvailableCallback
import io.flutter.view.f_2
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.security.cert.Certificate
import java.security.cert.CertificateEncodingException
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import json.EncoderConfig
import json.JsonStreamWriter
import lists.ListFactory
import locationupdates.UpdateRequester
import locator.PositionCallback
import logging.LogUtils
import maps.MapsSetup
import mapsplugin.RendererInitializer
import media.MediaCallback
import messages.BridgeError
import messages.RendererType
import messaging.IntentCompletion
import messaging.PendingIntentTask
import preview.FrameConsumer
import session.SessionController
import session.StateObserver
import settings.ResultHolder
import tasks.TaggedRunnable
import tokens.AuthToken
import tokens.TokenResult
import tokens.TokenState
import transport.HttpRequest
import transport.HttpResponse
import transport.HttpUploader
import webview.ApiError
import webview.ApiErrors
import webview.CertificateApi
import webview.CustomViewCallbackApi
import webview.GeolocationCallbackApi
import webview.InstanceManager
import webview.MessageApi
import webview.NamedInstance
import webview.NamedInstanceApi
import webview.ReplyCallback
import webview.ViewApi
import webview.ViewInstance

/**
 * Shared callback implementation; [kind] selects which behaviour runs against [target].
 */
class TaggedRecord(@JvmField val target: Any?, @JvmField val kind: Int) :
    OnSuccessListener<Any?>, MediaCallback, BasicMessageChannel.MessageHandler<Any?>, AnalysisCallback, OnCompleteListener<Any?>,
    OnFailureListener, EventListener.Factory, Continuation<Any?, Any?>, BasicMessageChannel.Reply<Any?>,
    SuccessContinuation<Any?, Any?>, BridgeCallback, CompleterResolver, Observer<Any?>, ImageAvailableCallback {

    /**
     * Treats target as an array of classes and returns true at the first class whose isInstance
     * accepts view. A null view fails every check, and an empty array gives false.
     */
    override fun matchesAnyClass(view: View?): Boolean {
        for (clazz in target as Array<Class<*>>) {
            if (clazz.isInstance(view)) {
                return true
            }
        }
        return false
    }

    /**
     * Every batch is queued in the sink's pending list. It is also output at once when the sink
     * has no start time yet or the batch starts at or after it; with a start time of 5000, a batch
     * at 4000 is only queued while one at 5000 is also output.
     */
    override fun accept(eventData: Any?) {
        val response = eventData as TimedCues
        val callback = target as CueSink
        val timestamp = response.startTimeUs
        val data = CueSerializer.serialize(response.cues, response.durationUs)
        val message = SerializedCue(timestamp, data)
        callback.pending.add(message)
        val timeoutMs = callback.outputStartTimeUs
        // -9223372036854775807L marks an unset start time
        if (timeoutMs == -9223372036854775807L || response.startTimeUs >= timeoutMs) {
            callback.output(message)
        }
    }

    /**
     * Returns the input unchanged as an ExtractorResult, passing null through; the cast of target
     * only checks its type.
     */
    override fun apply(extractorInput: Any?): Any? {
        val extractorStream = extractorInput as ExtractorResult?
        target as ExtractorProvider
        return extractorStream
    }

    @Throws(IOException::class)
    fun fetchResponse(p0: Any?): HttpResponse {
        val request = p0 as HttpRequest
        val manager = target as HttpUploader
        val url = request.url
        val logTag = StringDecryptor.getDecryptedString("")
        val tag = LogUtils.tag(logTag)
        // Logs the URL only when the tag is loggable at priority 4, which is Android's Log.INFO
        // level.
        if (Log.isLoggable(tag, 4)) {
            LogHelper.log(tag, String.format(StringDecryptor.getDecryptedString(""), url))
        }
        val connection = request.url.openConnection() as HttpURLConnection
        connection.connectTimeout = 30000
        connection.readTimeout = manager.readTimeoutMs
        connection.doOutput = true
        // Redirects are not followed, so 301, 302 and 307 reach the status check below and their
        // location header is returned to the caller.
        connection.instanceFollowRedirects = false
        connection.requestMethod = StringDecryptor.getDecryptedString("")
        connection.setRequestProperty(
            StringDecryptor.getDecryptedString(""),
            StringDecryptor.getDecryptedString("")
        )
        val encodingHeader = StringDecryptor.getDecryptedString("")
        // The same value is sent as a request header and later compared with the response's
        // encoding header to decide whether to gunzip the body.
        val gzipEncoding = StringDecryptor.getDecryptedString("")
        connection.setRequestProperty(encodingHeader, gzipEncoding)
        val typeHeader = StringDecryptor.getDecryptedString("")
        connection.setRequestProperty(typeHeader, StringDecryptor.getDecryptedString(""))
        connection.setRequestProperty(StringDecryptor.getDecryptedString(""), gzipEncoding)
        val userAgent = request.userAgent
        if (userAgent != null) {
            connection.setRequestProperty(StringDecryptor.getDecryptedString(""), userAgent)
        }

        try {
            // The nested use blocks close the gzip stream before the connection's output stream,
            // so the gzip trailer is written before the request body ends.
            connection.outputStream.use { output ->
                GZIPOutputStream(output).use { gzipOut ->
                    val encoder = manager.encoder
                    val jsonRequest = request.batch
                    val config = encoder.config as EncoderConfig
                    val jsonWriter = JsonStreamWriter(
                        BufferedWriter(OutputStreamWriter(gzipOut)),
                        config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls
                    )
                    jsonWriter.write(jsonRequest)
                    jsonWriter.finish()
                    // The BufferedWriter itself is never closed, so this flush is what moves the
                    // buffered JSON into the gzip stream before that stream closes.
                    jsonWriter.out.flush()
                }
            }
        } catch (e: ConnectException) {
            LogUtils.logError(e, logTag, StringDecryptor.getDecryptedString(""))
            // A refused connection or an unknown host is reported as status 500 with no redirect
            // and zero delay, rather than thrown.
            return HttpResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            LogUtils.logError(e, logTag, StringDecryptor.getDecryptedString(""))
            return HttpResponse(500, null, 0L)
        } catch (e: EncodingFailure) {
            LogUtils.logError(e, logTag, StringDecryptor.getDecryptedString(""))
            // Encoding failures of the batch are reported as status 400.
            return HttpResponse(400, null, 0L)
        } catch (e: IOException) {
            // This catch stays last because ConnectException and UnknownHostException are
            // IOException subclasses and would otherwise be caught here as 400.
            LogUtils.logError(e, logTag, StringDecryptor.getDecryptedString(""))
            return HttpResponse(400, null, 0L)
        }

        // Reading responseCode waits for the server's reply; it sits outside the try above, so its
        // IOException is not mapped to a status code.
        val responseCode = connection.responseCode
        val tag2 = LogUtils.tag(logTag)
        if (Log.isLoggable(tag2, 4)) {
            LogHelper.log(tag2, String.format(StringDecryptor.getDecryptedString(""), responseCode))
        }
        val typeFormat = StringDecryptor.getDecryptedString("")
        LogUtils.logHeader(connection.getHeaderField(typeHeader), logTag, typeFormat)
        val encodingFormat = StringDecryptor.getDecryptedString("")
        LogUtils.logHeader(connection.getHeaderField(encodingHeader), logTag, encodingFormat)

        // Any status other than the three redirect codes is handled here. A non-200 status returns
        // just the code, while 200 parses the body for the delay before the next request.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return HttpResponse(responseCode, null, 0L)
            }
            return connection.inputStream.use { input ->
                val decompressedInput: InputStream =
                    if (gzipEncoding == connection.getHeaderField(encodingHeader)) GZIPInputStream(input) else input
                decompressedInput.use { stream ->
                    val timeOffset = ServerResponse.parse(BufferedReader(InputStreamReader(stream))).nextRequestMillis
                    HttpResponse(responseCode, null, timeOffset)
                }
            }
        }
        // Redirect: hand back the target location
        val redirectUrl = URL(connection.getHeaderField(StringDecryptor.getDecryptedString("")))
        return HttpResponse(responseCode, redirectUrl, 0L)
    }

    /**
     * A null bitmap is reported through the bridge as an error. Otherwise the bitmap is compressed
     * to PNG, which is lossless and ignores the quality argument of 100, and the bytes are sent as
     * the success value.
     */
    fun sendBitmapAsPng(bitmap: Bitmap?) {
        val response = target as TaggedCallback
        if (bitmap == null) {
            val message = StringDecryptor.getDecryptedString("")
            val code = StringDecryptor.getDecryptedString("")
            response.error(BridgeError(null, code, message))
        } else {
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            val pngBytes = stream.toByteArray()
            // Recycling comes after the bytes are copied out, because compress needs the pixels;
            // callers must not use the bitmap after this call.
            bitmap.recycle()
            response.success(pngBytes)
        }
    }

    /**
     * acquireLatestImage skips any older queued frames and yields null when none is ready. The
     * image is handed to the consumer without being closed here. An IllegalStateException from the
     * reader is logged with its message and not rethrown.
     */
    override fun forwardLatestImage(imageReader: FrameReader) {
        val adapter = target as FrameAnalyzer
        try {
            val image = imageReader.acquireLatestImage()
            if (image != null) {
                (adapter.frameConsumer as FrameConsumer).onFrame(image)
            }
        } catch (ex: IllegalStateException) {
            val errorMessage = StringBuilder(StringDecryptor.getDecryptedString("")).append(ex.message).toString()
            LogHelper.log(StringDecryptor.getDecryptedString(""), errorMessage)
        }
    }

    /**
     * A reply list with more than one element is read as code, message and optional details, and
     * becomes a failure. A list of zero or one element counts as success. Any other reply, null
     * included, becomes a failure built from ApiErrors.Companion and a fixed message.
     */
    override fun reply(p0: Any?) {
        val cameraIdCallback = target as ReplyCallback
        if (p0 is List<*>) {
            if (p0.size > 1) {
                val code = p0[0] as String
                val message = p0[1] as String
                val details = p0[2] as String?
                cameraIdCallback.invoke(Result.failure(ApiError(code, message, details)))
            } else {
                cameraIdCallback.invoke(Result.success(Unit))
            }
        } else {
            val failure = f_2.i(ApiErrors.Companion, StringDecryptor.getDecryptedString(""))
            cameraIdCallback.invoke(Result.failure(failure))
        }
    }

    /**
     * The kind selects the channel handler. Every branch but 4 decodes positional arguments, makes
     * one call inside try and replies with ListFactory.of for success or the list from
     * ApiErrors.wrapError. Exceptions thus reach the caller as a reply instead of escaping the
     * handler.
     */
    override fun onMessage(o: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            // Starts renderer initialization at most once: only when the initializer is not yet
            // initialized and no callback is pending. Otherwise the reply is an error. The
            // callback goes into the shared companion field before initialize runs, so a second
            // request arriving meanwhile is rejected.
            4 -> {
                val list = ArrayList<Any?>()
                val args = o as ArrayList<*>
                val priorityPending = args[0] as RendererType?
                val onMapsReady = TaggedCallback(list, reply, 13)
                val listener = target as RendererInitializer
                if (!listener.initialized && RendererInitializer.pendingCallback == null) {
                    RendererInitializer.pendingCallback = onMapsReady
                    // A null renderer type maps to action 0, ordinal 0 to 1, ordinal 1 to 2, and
                    // any later ordinal to 0. For example, a type with ordinal 1 calls initialize
                    // with 2.
                    val mapsInitializerRendererAction = if (priorityPending == null) {
                        0
                    } else when (priorityPending.ordinal) {
                        0 -> 1
                        1 -> 2
                        else -> 0
                    }
                    MapsSetup.initialize(listener.context, mapsInitializerRendererAction, listener)
                } else {
                    onMapsReady.error(
                        BridgeError(
                            null,
                            StringDecryptor.getDecryptedString(""),
                            StringDecryptor.getDecryptedString("")
                        )
                    )
                }
            }

            17 -> {
                target as MessageApi?
                val args = o as List<*>
                val message = args[0] as Message
                val list = try {
                    // Posts the message to its own target handler; a success reply carries a
                    // single null.
                    message.sendToTarget()
                    ListFactory.of(null)
                } catch (th: Throwable) {
                    ApiErrors.wrapError(th)
                }
                reply.reply(list)
            }

            18 -> {
                target as CertificateApi?
                val args = o as List<*>
                val certificate = args[0] as Certificate
                val list = try {
                    // The encoding exception is rethrown unchecked so the outer catch wraps it
                    // like any other throwable.
                    val encoded = try {
                        certificate.encoded
                    } catch (e: CertificateEncodingException) {
                        throw RuntimeException(e)
                    }
                    // The success reply carries the certificate's encoded bytes as its only
                    // element.
                    ListFactory.of(encoded)
                } catch (th: Throwable) {
                    ApiErrors.wrapError(th)
                }
                reply.reply(list)
            }

            19 -> {
                target as CustomViewCallbackApi?
                val args = o as List<*>
                val callback = args[0] as WebChromeClient.CustomViewCallback
                val list = try {
                    callback.onCustomViewHidden()
                    ListFactory.of(null)
                } catch (th: Throwable) {
                    ApiErrors.wrapError(th)
                }
                reply.reply(list)
            }

            20 -> {
                val api = target as ViewApi
                val args = o as List<*>
                // The codec delivers the identifier as a Long, and the new view instance is
                // registered in the shared instance manager under that identifier.
                val identifier = args[0] as Long
                val list = try {
                    (api.registrar.instanceManager as InstanceManager).register(identifier, ViewInstance(api))
                    ListFactory.of(null)
                } catch (th: Throwable) {
                    ApiErrors.wrapError(th)
                }
                reply.reply(list)
            }

            21 -> {
                target as GeolocationCallbackApi?
                val args = o as List<*>
                val callback = args[0] as GeolocationPermissions.Callback
                val origin = args[1] as String
                // The arguments are, in order, the callback, the origin, the allow flag and the
                // retain flag, matching GeolocationPermissions.Callback.invoke.
                val booleanValue = args[2] as Boolean
                val booleanValue2 = args[3] as Boolean
                val list = try {
                    callback.invoke(origin, booleanValue, booleanValue2)
                    ListFactory.of(null)
                } catch (th: Throwable) {
                    ApiErrors.wrapError(th)
                }
                reply.reply(list)
            }

            else -> {
                // Every kind not listed above falls here and expects a NamedInstanceApi target, so
                // a wrong pairing fails at this cast.
                val api = target as NamedInstanceApi
                val args = o as List<*>
                val identifier = args[0] as Long
                val name = args[1] as String
                val list = try {
                    (api.registrar.instanceManager as InstanceManager).register(identifier, NamedInstance(name, api))
                    ListFactory.of(null)
                } catch (th: Throwable) {
                    ApiErrors.wrapError(th)
                }
                reply.reply(list)
            }
        }
    }

    /**
     * Queues a TaggedRunnable of kind 26 carrying the controller and completer on the controller's
     * executor. The method returns a fixed string at once; the completer is handed to that
     * runnable instead of being resolved here.
     */
    override fun attach(completer: Completer): String {
        val controller = target as SessionController
        val runnable = TaggedRunnable(26, controller, completer)
        controller.executor.execute(runnable)
        return StringDecryptor.getDecryptedString("")
    }

    override fun onChanged(p0: Any?) {
        (target as StateObserver).update(p0)
    }

    /**
     * Returns an already completed task whose result is target cast to TokenResult, so the chain
     * continues with that value whatever token state arrives.
     */
    override fun then(p0: Any?): Task<Any?> {
        val tokenState = p0 as TokenState?
        return Tasks.forResult<Any?>(target as TokenResult?)
    }

    /**
     * Kind 11 reads the token from a response bundle, and every other kind reads an AuthToken from
     * the target task.
     */
    override fun then(p0: Task<Any?>): Any? {
        when (kind) {
            11 -> {
                target as t_2
                // getResult rethrows an IOException from the task directly instead of wrapping it.
                val bundle = p0.getResult(IOException::class.java) as Bundle?
                val noResponse = StringDecryptor.getDecryptedString("")
                if (bundle == null) {
                    throw IOException(noResponse)
                }
                // Two keys are tried in turn for the token. With neither present, a specific error
                // value gets its own message, any other error value becomes the exception message,
                // and a bundle with no error is logged with a stack trace before failing.
                var token: String? = bundle.getString(StringDecryptor.getDecryptedString(""))
                if (token == null) {
                    token = bundle.getString(StringDecryptor.getDecryptedString(""))
                    if (token == null) {
                        val err = bundle.getString(StringDecryptor.getDecryptedString(""))
                        if (StringDecryptor.getDecryptedString("") == err) {
                            throw IOException(StringDecryptor.getDecryptedString(""))
                        }
                        if (err != null) {
                            throw IOException(err)
                        }
                        val details = StringBuilder(StringDecryptor.getDecryptedString(""))
                            .append(bundle).toString()
                        val trace = Throwable()
                        LogHelper.log(StringDecryptor.getDecryptedString(""), details, trace)
                        throw IOException(noResponse)
                    }
                }
                return token
            }

            else -> {
                // Task.getResult throws when the target task has not finished or has failed, so
                // this kind relies on that task being complete and successful.
                return (target as Task<*>).result as AuthToken?
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // Replies true when GPS or network location is usable and false when both are unusable
            // or the states are null. A failed task or a null response instead yields an error
            // whose code and message come from f_2.b(3) and f_2.a(3).
            6 -> {
                val successful = task.isSuccessful
                val holder = target as ResultHolder
                if (!successful) {
                    val code = f_2.b(3)
                    val message = f_2.a(3)
                    (holder.result as MethodChannel.Result).error(code, message, null)
                } else {
                    val result = task.result as LocationSettingsResponse?
                    if (result != null) {
                        val locationSettingsStates = result.locationSettingsStates
                        val hasLocationPermission =
                            locationSettingsStates != null && locationSettingsStates.isGpsUsable
                        val hasLocationSettings =
                            locationSettingsStates != null && locationSettingsStates.isNetworkLocationUsable
                        (holder.result as MethodChannel.Result).success(hasLocationPermission || hasLocationSettings)
                    } else {
                        val code = f_2.b(3)
                        val message = f_2.a(3)
                        (holder.result as MethodChannel.Result).error(code, message, null)
                    }
                }
            }

            12 -> {
                // The outcome of the task is not inspected; completion alone triggers the intent
                // completion.
                IntentCompletion.complete(target as Intent?)
            }

            // Completes the pending-intent task with null whatever the outcome of the observed
            // task.
            13 -> {
                (target as PendingIntentTask).completion.trySetResult(null)
            }

            else -> {
                (target as ScheduledFuture<*>).cancel(false)
            }
        }
    }

    /**
     * Logs a fixed message and reports error code 2 to the position callback; the exception itself
     * is not passed on.
     */
    override fun onFailure(exception: Exception) {
        LogHelper.log(StringDecryptor.getDecryptedString(""), StringDecryptor.getDecryptedString(""))
        (target as PositionCallback).onError(2)
    }

    /**
     * Kinds 0 and 1 hand the value to a SuccessAction. Kind 7 requests location updates using the
     * requester's stored request. Every other kind delivers the value, possibly null, as a
     * Location to the position callback.
     */
    override fun onSuccess(param1: Any?) {
        val targetObj = target
        when (kind) {
            0, 1 -> {
                val mainThreadView = HiddenActivity.c
                (targetObj as SuccessAction).invoke(param1)
            }

            7 -> {
                val locationResult = param1 as LocationSettingsResponse?
                val requester = targetObj as UpdateRequester
                requester.requestUpdates(requester.request)
            }

            else -> {
                val location = param1 as Location?
                (targetObj as PositionCallback).onPosition(location)
            }
        }
    }
}
