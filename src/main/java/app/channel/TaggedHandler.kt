/*
 * Turns one class into many small adapters: each constructor fixes an integer `kind` and fills
 * `owner` and `state` with the objects that role needs, and each method casts those two fields to
 * the types it expects. The roles are map marker dispatch, media source event forwarding, DRM
 * provisioning, key event forwarding to a Flutter channel, share requests, image binarization,
 * attachment bookkeeping, backend lookup, RPC and auth task continuations, and future callbacks.
 * The future callbacks, the task continuation and `toString` pick their branch by `kind`; the
 * other methods assume the constructor that sets up their types was used. Calling a method on an
 * instance built for a different role fails with a ClassCastException at the first cast. The
 * source event callbacks all share one path: `resolveSession` maps the child window and period
 * onto the parent's, and the event is posted as a task to the handler held in `state`.
 */
package app.channel

import mitt.NorthBank.LogHelper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.FutureCallback
import com.google.zxing.NotFoundException
import com.google.zxing.common.BitArray
import com.google.zxing.common.BitMatrix
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.os.SystemClock
import android.util.Pair
import android.view.KeyEvent
import android.view.Surface
import android.view.View
import androidx.core.util.Consumer
import app.attach.AttachEntry
import app.attach.SessionSettings
import app.attach.SettingsCollector
import app.attach.UseSettings
import app.authresult.AuthRequest
import app.authresult.TokenResult
import app.authresult.UserRecord
import app.bits.LumaBinarizer
import app.bridge4.MultiHandler
import app.callbacks.ChannelHolder
import app.callbacks.DispatchTask
import app.callbacks.ReplyAdapter
import app.check.Checks
import app.concurrent.FutureCompleter
import app.constants.EmptyArrays
import app.datasource.BaseSourceFactory
import app.datasource.ContextSource
import app.datasource.SourceFactory
import app.datasource.SourceHandle
import app.drm.DrmEventListener
import app.drm.DrmSession
import app.drm.RequestTask
import app.events.DrmEventTask
import app.events.LoadErrorTask
import app.events.LoadEventTask
import app.events.SourceHolder
import app.extension.ExtensionLoader
import app.futures.ValueMapper
import app.inject.InstanceSource
import app.input.KeyHandledCallback
import app.keymap.CharComposer
import app.keymap.InputHook
import app.keys.KeyResponder
import app.layout.BoundsCheck
import app.layout.IndexedRunnable
import app.layout.LayoutHost
import app.lazy.ValueProvider
import app.markers.ItemCollection
import app.dispatch.DispatchRunnable
import app.media.HandlerWrapper
import app.render.RenderComponent
import app.resolve.Resolver
import app.rpc.BinderProxy
import app.rpc.RpcClient
import app.rpc.SuccessCheck
import app.security.StringDecryptor
import app.share.Config
import share.ShareResultListener
import app.source.LoadInfo
import app.source.MediaData
import app.source.PeriodKey
import app.source.SourceEventListener
import app.support.OutputConfig
import app.support.ResultHolder
import app.support.SurfaceBundle
import app.support.SurfaceResult
import app.texture.TextureHolder
import app.texture.TextureState
import app.windowstate.FrameState
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.internal.firebase_auth_api.zzaeu
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.Objects
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One instance serves one role, so only the interfaces matching its constructor are meaningful;
 * `onSuccess`, `onFailure`, `then` and `toString` are the members whose behaviour branches on
 * `kind` rather than on the field types alone.
 */
class TaggedHandler : InstanceSource<Any>, FutureCallback<Any?>, KeyResponder, GoogleMap.OnInfoWindowClickListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, GoogleMap.OnInfoWindowLongClickListener, SourceFactory, SourceEventListener,
    DrmEventListener, Resolver, MethodChannel.MethodCallHandler, Continuation<Any?, Any?>, InputHook {

    /**
     * Branch selector for the callback methods; it is set once per constructor and never changes,
     * so an instance cannot switch roles later.
     */
    @JvmField
    val kind: Int

    /**
     * Main collaborator of the role, such as the map, the binarizer, a completer or a context; it
     * is read-only after construction and may be null for some roles.
     */
    @JvmField
    val owner: Any?

    @JvmField
    var state: Any? = null

    /**
     * Kind 18 is DRM provisioning: `owner` is the set of sessions waiting for provisioning, and
     * `state` is the session whose request is in flight, or null when none is.
     */
    constructor() {
        kind = 18
        owner = HashSet<Any?>()
    }

    /**
     * General form for roles whose objects the caller supplies, such as the future callback kinds
     * 2, 3, 5, 9 and 13, the continuation kind 24 and the source event forwarder.
     */
    constructor(kind: Int, owner: Any?, state: Any?) {
        this.kind = kind
        this.owner = owner
        this.state = state
    }

    /**
     * Makes the same assignments as the previous constructor but takes state before owner in its
     * argument order.
     */
    constructor(kind: Int, state: Any?, owner: Any?, swapped: Boolean) {
        this.kind = kind
        this.state = state
        this.owner = owner
    }

    /**
     * Kind 27 forwards keys: `state` is a fresh CharComposer that keeps composing state across
     * successive `handleEvent` calls, and `owner` holds the channel.
     */
    constructor(bridge: ChannelHolder) {
        kind = 27
        state = CharComposer()
        owner = bridge
    }

    /**
     * Kind 20 serves the share method channel: `owner` performs the share and `state` tracks the
     * pending reply and the readiness flag.
     */
    constructor(controller: Config?, listener: ShareResultListener) {
        kind = 20
        owner = controller
        state = listener
    }

    /**
     * Kind 7: one BoundsCheck is reused for every child that `findViewInBounds` tests, so no
     * objects are allocated per child.
     */
    constructor(host: LayoutHost) {
        kind = 7
        owner = host
        state = BoundsCheck()
    }

    /**
     * Kind 21: the flag records a permanent lookup failure, so `createExtension` stops retrying
     * once the class is known to be missing.
     */
    constructor(loader: ExtensionLoader) {
        kind = 21
        owner = loader
        state = AtomicBoolean(false)
    }

    /**
     * Kind 17 leaves `state` null until `getMatrix` caches the binarized matrix there.
     */
    constructor(binarizer: LumaBinarizer) {
        kind = 17
        owner = binarizer
    }

    /**
     * Kind 11 keeps the application context and a BaseSourceFactory for `createSource`. Any other
     * kind keeps the given context and a null state, which `findBackendFactory` reads as a
     * registry that has not been loaded yet.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            11 -> {
                val factory = BaseSourceFactory()
                owner = context.applicationContext
                state = factory
            }
            else -> {
                state = null
                owner = context
            }
        }
    }

    /**
     * Kind 12 keeps the crypto info and starts with a Pattern whose encrypt and skip block counts
     * are both zero.
     */
    constructor(cryptoInfo: MediaCodec.CryptoInfo) {
        kind = 12
        owner = cryptoInfo
        state = MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    /**
     * Kind 23 picks its transport from the binder's interface descriptor. One descriptor wraps the
     * binder in a Messenger kept in `owner`, another in a BinderProxy kept in `state`, and any
     * other value is logged and rejected with RemoteException. A successful build therefore leaves
     * exactly one of the two fields non-null, which `send` relies on.
     */
    @Throws(RemoteException::class)
    constructor(binder: IBinder) {
        kind = 23
        // The descriptor may be null; `Objects.equals` copes with that, so a null descriptor takes
        // the rejection path and is logged as the text "null".
        val descriptor: String? = binder.interfaceDescriptor
        if (Objects.equals(descriptor, StringDecryptor.getDecryptedString("z|t"))) {
            owner = Messenger(binder)
            state = null
        } else {
            if (!Objects.equals(descriptor, StringDecryptor.getDecryptedString("z|u"))) {
                val text = descriptor.toString()
                LogHelper.log(
                    StringDecryptor.getDecryptedString("z|z"),
                    StringDecryptor.getDecryptedString("z|{") + text,
                )
                throw RemoteException()
            }
            state = BinderProxy(binder)
            owner = null
        }
    }

    /**
     * Kind 19 pairs the given handler with a fresh FrameState.
     */
    constructor(input: MultiHandler) {
        kind = 19
        val frameState = FrameState()
        owner = input
        state = frameState
    }

    /**
     * Kind 6 keeps attachment entries by name. Being a LinkedHashMap, it makes `collectActive` and
     * the two getters list entries in insertion order, and `owner` is the name that appears in the
     * log line.
     */
    constructor(instances: String) {
        kind = 6
        state = LinkedHashMap<String, AttachEntry>()
        owner = instances
    }

    /**
     * Kind 25 builds a request Bundle in `owner`, with a nested extras Bundle that is also kept in
     * `state`. Because the nested object itself is stored, later `putParameters` calls show up
     * inside the request.
     */
    constructor(payload: String, auth: FirebaseAuth) {
        kind = 25
        owner = Bundle()
        val extras = Bundle()
        state = extras
        // The app's key and name are read through its public getters.
        val app = auth.app
        // The API key comes from the app's options; together with the language code and the tenant
        // id, any null value is stored as a null string entry rather than being left out.
        val key = app.options.apiKey
        (owner as Bundle).putString(StringDecryptor.getDecryptedString("zsr"), key)
        (owner as Bundle).putString(StringDecryptor.getDecryptedString("zss"), payload)
        (owner as Bundle).putBundle(StringDecryptor.getDecryptedString("zsp"), extras)
        val clientVersion = zzaeu.zza().zzb()
        (owner as Bundle).putString(StringDecryptor.getDecryptedString("zsq"), clientVersion)
        (owner as Bundle).putString(StringDecryptor.getDecryptedString("zsv"), auth.languageCode)
        // The app is read again here only to store its name; it is the same object read at the
        // start of the constructor.
        val sameApp = auth.app
        (owner as Bundle).putString(StringDecryptor.getDecryptedString("zsw"), sameApp.name)
        val extra = auth.tenantId
        (owner as Bundle).putString(StringDecryptor.getDecryptedString("zst"), extra)
    }

    /**
     * Kind 10 sends map listener callbacks to the ItemCollection stored per marker. The posted
     * runnable runs later on the main thread, after this constructor has returned.
     */
    constructor(maps: GoogleMap) {
        kind = 10
        HashMap<Any?, Any?>()
        state = HashMap<Marker, ItemCollection>()
        owner = maps
        Handler(Looper.getMainLooper()).post(IndexedRunnable(this, 7))
    }

    /**
     * Kind 28 replaces a null second array with the shared empty array, so `state` is never null;
     * `owner` may still be null.
     */
    constructor(data: ByteArray?, extra: ByteArray?) {
        kind = 28
        owner = data
        state = extra ?: EmptyArrays.BYTES
    }

    // Binarizes one row with a sharpening filter against a histogram black point.
    fun thresholdRow(y: Int, row: BitArray): BitArray {
        var outArray = row
        val binarizer = owner as LumaBinarizer
        val source = binarizer.source
        val width = source.width
        // When the passed row is narrower than the image a new BitArray is allocated. Otherwise
        // every backing word is zeroed, so that bits from an earlier row cannot survive into this
        // one.
        if (outArray.size < width) {
            outArray = BitArray(width)
        } else {
            val length = outArray.bitArray.size
            for (x in 0 until length) {
                outArray.bitArray[x] = 0
            }
        }
        // The row buffer grows lazily and is shared with `getMatrix`; it never shrinks.
        if (binarizer.rowBuffer.size < width) {
            binarizer.rowBuffer = ByteArray(width)
        }
        val localBuckets = binarizer.buckets
        // There are 32 buckets because luminance shifted right by 3 maps 0..255 onto 0..31; for
        // example, 200 shr 3 lands in bucket 25.
        for (x in 0 until 32) {
            localBuckets[x] = 0
        }
        val rowArray = source.getRow(y, binarizer.rowBuffer)
        for (x in 0 until width) {
            localBuckets[(rowArray[x].toInt() and 0xff) shr 3]++
        }
        val threshold = LumaBinarizer.estimateBlackPoint(localBuckets)
        // Rows narrower than 3 pixels have no left and right neighbours, so each raw pixel is
        // compared directly with the threshold.
        if (width < 3) {
            for (x in 0 until width) {
                if ((rowArray[x].toInt() and 0xff) < threshold) {
                    outArray.set(x)
                }
            }
        } else {
            // The filter computes 2*center minus the neighbour average. With left 100, center 60
            // and right 100, (240-200)/2 = 20, which is darker than the raw 60, so dark strokes
            // become sharper. The first and last pixels are never set.
            var left = rowArray[0].toInt() and 0xff
            var center = rowArray[1].toInt() and 0xff
            var x = 1
            while (x < width - 1) {
                val right = rowArray[x + 1].toInt() and 0xff
                if ((center * 4 - left - right) / 2 < threshold) {
                    outArray.set(x)
                }
                left = center
                center = right
                x++
            }
        }
        return outArray
    }

    // Maps a child window index and period onto the parent's, or null if the period is unknown.
    fun resolveSession(windowIndex: Int, periodKey: PeriodKey?): Pair<Int, PeriodKey?>? {
        val holder = owner as SourceHolder
        var resolved: PeriodKey? = null
        // A null period passes through and only the window index is shifted; for example, window 2
        // with a windowOffset of 3 becomes 5.
        if (periodKey != null) {
            for (i in 0 until holder.periods.size) {
                // A period matches on its sequence number. The returned key's uid pairs the
                // holder's uid with the child uid, so periods of different children stay distinct.
                if ((holder.periods[i] as PeriodKey).sequence == periodKey.sequence) {
                    resolved = periodKey.withUid(Pair.create(holder.uid, periodKey.uid))
                    break
                }
            }
            // An unknown period yields null, and every source event callback then drops the event.
            if (resolved == null) {
                return null
            }
        }
        return Pair.create(windowIndex + holder.windowOffset, resolved)
    }

    fun createExtension(vararg args: Any?): RenderComponent? {
        val loadFailed = state as AtomicBoolean
        // The lookup runs under the flag's monitor, so concurrent callers do not race to set it.
        // Only ClassNotFoundException marks the extension as missing for good; any other failure
        // is rethrown wrapped and leaves the flag unset.
        val constructor = synchronized(loadFailed) {
            if (!(state as AtomicBoolean).get()) {
                try {
                    (owner as ExtensionLoader).findConstructor()
                } catch (e: ClassNotFoundException) {
                    (state as AtomicBoolean).set(true)
                    null
                } catch (e: Exception) {
                    throw RuntimeException(StringDecryptor.getDecryptedString("zsu"), e)
                }
            } else {
                null
            }
        }
        // When the extension is missing the method returns null instead of throwing; failures
        // while constructing the instance become IllegalStateException.
        if (constructor == null) {
            return null
        }
        try {
            return constructor.newInstance(*args) as RenderComponent
        } catch (e: Exception) {
            throw IllegalStateException(StringDecryptor.getDecryptedString("zsz"), e)
        }
    }

    fun failAll(error: Exception, fromProvisioning: Boolean) {
        // Clearing `state` first lets the next `provision` call start a new request.
        state = null
        val sessions = owner as HashSet<*>
        // The snapshot is taken before clearing, so sessions added during the `onError` callbacks
        // go into the emptied set and are not iterated here.
        val copy = ImmutableList.copyOf(sessions)
        sessions.clear()
        val iterator = copy.listIterator(0)
        while (iterator.hasNext()) {
            val session = iterator.next() as DrmSession
            // Code 1 marks a provisioning failure and 3 marks any other source; every session
            // waiting at the moment of the call receives the same error.
            session.onError(if (fromProvisioning) 1 else 3, error)
        }
    }

    fun provision(session: DrmSession) {
        (owner as HashSet<DrmSession>).add(session)
        // Every session joins the waiting set, but only the first one while none is in flight
        // starts a request; the rest wait for the batch outcome.
        if (state as DrmSession? != null) {
            return
        }
        state = session
        val request = session.drm.newProvisionRequest()
        session.provisionRequest = request
        val handler = session.handler
        // Message code 1 goes to the session's own handler with a task that carries a new id from
        // the shared counter, a flag, the start time and the request.
        handler.obtainMessage(
            1,
            RequestTask(LoadInfo.idCounter.getAndIncrement(), true, SystemClock.elapsedRealtime(), request),
        ).sendToTarget()
    }

    fun updateAttachment(name: String, session: SessionSettings, settings: UseSettings) {
        val entries = state as LinkedHashMap<String, AttachEntry>
        // Unknown names are ignored, so this method only replaces entries and never adds them.
        if (!entries.containsKey(name)) {
            return
        }
        val entry = AttachEntry(session, settings)
        val previous = entries[name] as AttachEntry
        // The replacement keeps the old entry's attached and active flags, so only the session and
        // the settings change. Putting an existing key keeps its place in the map's order.
        entry.attached = previous.attached
        entry.active = previous.active
        entries[name] = entry
    }

    override fun onInfoWindowLongClick(item: Marker) {
        // Markers without a collection, or whose collection has no long-click listener, are
        // ignored silently.
        val collection = (state as HashMap<*, *>)[item] as ItemCollection?
        if (collection != null) {
            val listener = collection.infoLongClickListener
            listener?.onInfoWindowLongClick(item)
        }
    }

    override fun handleEvent(key: KeyEvent, binding: KeyHandledCallback) {
        val keyAction = key.action
        // Actions other than down and up, such as ACTION_MULTIPLE, are reported as unhandled at
        // once and never reach the channel.
        if (keyAction != KeyEvent.ACTION_DOWN && keyAction != KeyEvent.ACTION_UP) {
            binding.onHandled(false)
            return
        }
        // Both down and up events pass through the composer, so its state advances on each of
        // them.
        val character = (state as CharComposer).compose(key.unicodeChar)
        val isUp = keyAction != KeyEvent.ACTION_DOWN
        // The binding is wrapped twice in reply adapters, so whether the key counts as handled is
        // decided when the channel's reply arrives, not here.
        val replyHandler = ReplyAdapter(binding, 22)
        val holder = owner as ChannelHolder
        val message = HashMap<String, Any>()
        message[StringDecryptor.getDecryptedString("xsp")] = if (isUp) {
            StringDecryptor.getDecryptedString("zs{")
        } else {
            StringDecryptor.getDecryptedString("zrr")
        }
        message[StringDecryptor.getDecryptedString("zrs")] = StringDecryptor.getDecryptedString("zrp")
        message[StringDecryptor.getDecryptedString("zrq")] = key.flags
        // `getUnicodeChar(0)` gives the character without meta keys, while `unicodeChar` applies
        // the current meta state; both are sent.
        message[StringDecryptor.getDecryptedString("zrv")] = key.getUnicodeChar(0)
        message[StringDecryptor.getDecryptedString("zrw")] = key.unicodeChar
        message[StringDecryptor.getDecryptedString("zrt")] = key.keyCode
        message[StringDecryptor.getDecryptedString("zru")] = key.scanCode
        message[StringDecryptor.getDecryptedString("zrz")] = key.metaState
        message[StringDecryptor.getDecryptedString("zr{")] = character.toString()
        message[StringDecryptor.getDecryptedString("{{r")] = key.source
        message[StringDecryptor.getDecryptedString("{{s")] = key.deviceId
        message[StringDecryptor.getDecryptedString("{{p")] = key.repeatCount
        (holder.target as BasicMessageChannel<Any?>).send(message, ReplyAdapter(replyHandler, 27))
    }

    fun putParameters(params: Map<*, *>) {
        for (entry in params.entries) {
            // Keys and values must be strings or null; any other type throws ClassCastException
            // and stops the loop partway through. Values go into the kind 25 extras bundle.
            val key = entry.key as String?
            val value = entry.value as String?
            (state as Bundle).putString(key, value)
        }
    }

    override fun onLoadCanceled(windowIndex: Int, periodKey: PeriodKey?, loadInfo: LoadInfo, mediaData: MediaData) {
        // Like every source event callback here, it maps the event to the parent and posts it on
        // the handler in `state`; code 2 marks a cancelled load, where the completed and started
        // callbacks use 1 and 0.
        val pair = resolveSession(windowIndex, periodKey)
        if (pair != null) {
            ((state as ResultHolder).handler as HandlerWrapper).post(LoadEventTask(this, pair, loadInfo, mediaData, 2))
        }
    }

    fun createSource(): SourceHandle {
        // Each call creates a new base source and wraps it with the stored application context.
        val base = (state as BaseSourceFactory).create()
        val context = owner as Context
        return ContextSource(context, base)
    }

    fun findViewInBounds(fromIndex: Int, toIndex: Int, preferredFlags: Int, acceptableFlags: Int): View? {
        var index = fromIndex
        val host = owner as LayoutHost
        val parentStart = host.parentStart()
        val parentEnd = host.parentEnd()
        // The walk covers indices from `fromIndex` toward `toIndex`, excluding `toIndex`, in
        // either direction; equal indices return null without checking any child.
        val step = if (toIndex > index) 1 else -1
        var acceptable: View? = null
        while (index != toIndex) {
            val child = host.childAt(index)
            val childStart = host.childStart(child)
            val childEnd = host.childEnd(child)
            val check = state as BoundsCheck
            check.parentStart = parentStart
            check.parentEnd = parentEnd
            check.childStart = childStart
            check.childEnd = childEnd
            // A zero flag set skips that test. A preferred match returns at once, while an
            // acceptable match only records the child, so the last acceptable child in walk order
            // wins; going from 0 to 5 with acceptable children at 1 and 3 returns 3.
            if (preferredFlags != 0) {
                check.flags = preferredFlags
                if (check.matches()) {
                    return child
                }
            }
            if (acceptableFlags != 0) {
                check.flags = acceptableFlags
                if (check.matches()) {
                    acceptable = child
                }
            }
            index += step
        }
        return acceptable
    }

    override fun onLoadCompleted(windowIndex: Int, periodKey: PeriodKey?, loadInfo: LoadInfo, mediaData: MediaData) {
        val pair = resolveSession(windowIndex, periodKey)
        if (pair != null) {
            ((state as ResultHolder).handler as HandlerWrapper).post(LoadEventTask(this, pair, loadInfo, mediaData, 1))
        }
    }

    override fun get(): Any {
        // Each call builds a new binding from the channel's context and the options the provider
        // gives at that moment.
        val context = (owner as ChannelHolder).target as Context
        val options = (state as ValueProvider).get()
        return ContextBinding(context, options as BindingOptions)
    }

    override fun onDrmKeysRestored(windowIndex: Int, periodKey: PeriodKey?) {
        val pair = resolveSession(windowIndex, periodKey)
        if (pair != null) {
            ((state as ResultHolder).handler as HandlerWrapper).post(DrmEventTask(this, pair, 1))
        }
    }

    // Reads backend name to factory class mappings from the discovery service metadata once.
    fun findBackendFactory(name: String): CctBackendFactory? {
        val suffix = StringDecryptor.getDecryptedString("{{q")
        val prefix = StringDecryptor.getDecryptedString("{{v")
        val registry = state as Map<*, *>?
        val logTag = StringDecryptor.getDecryptedString("{{w")
        // The registry is loaded only once. A failed load is cached as an empty map, so later
        // calls return null without reading the package manager again.
        if (registry == null) {
            val context = owner as Context
            var metadata: Bundle?
            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    LogHelper.log(logTag, StringDecryptor.getDecryptedString("{{t"))
                    metadata = null
                } else {
                    // Flag 128 is PackageManager.GET_META_DATA, without which `metaData` would not
                    // be filled in.
                    val serviceInfo = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        128,
                    )
                    if (serviceInfo != null) {
                        metadata = serviceInfo.metaData
                    } else {
                        LogHelper.log(logTag, StringDecryptor.getDecryptedString("{{u"))
                        metadata = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                LogHelper.log(logTag, StringDecryptor.getDecryptedString("{{z"))
                metadata = null
            }
            val registryMap: Map<String, String>
            if (metadata == null) {
                LogHelper.log(logTag, StringDecryptor.getDecryptedString("{{{"))
                registryMap = Collections.emptyMap()
            } else {
                val map = HashMap<String, String>()
                for (key in metadata.keySet()) {
                    val value = metadata.get(key)
                    // Only string values under keys with the expected prefix count. Each value may
                    // list several names separated by the split pattern, and every non-blank name
                    // maps to the key minus its first eight characters. When two keys claim the
                    // same name, the entry read last wins, in the bundle's key order.
                    if (value is String && key.startsWith(StringDecryptor.getDecryptedString("{zr"))) {
                        val split = value.split(StringDecryptor.getDecryptedString("{zs").toRegex())
                        for (part in split) {
                            val trimmed = part.trim { it <= ' ' }
                            if (trimmed.isNotEmpty()) {
                                map[trimmed] = key.substring(8)
                            }
                        }
                    }
                }
                registryMap = map
            }
            state = registryMap
        }
        // Names absent from the registry return null.
        val className = (state as Map<*, *>)[name] as String? ?: return null
        try {
            // The class is created through its public no-argument constructor; each reflective
            // failure is logged and the method returns null.
            return Class.forName(className).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            LogHelper.log(
                logTag,
                StringBuilder(StringDecryptor.getDecryptedString("{zp")).append(className)
                    .append(StringDecryptor.getDecryptedString("{zq")).toString(),
                e,
            )
        } catch (e: IllegalAccessException) {
            LogHelper.log(logTag, StringBuilder(prefix).append(className).append(suffix).toString(), e)
        } catch (e: InstantiationException) {
            LogHelper.log(logTag, StringBuilder(prefix).append(className).append(suffix).toString(), e)
        } catch (e: NoSuchMethodException) {
            LogHelper.log(logTag, prefix + className, e)
        } catch (e: InvocationTargetException) {
            LogHelper.log(logTag, prefix + className, e)
        }
        return null
    }

    override fun onMarkerDragStart(item: Marker) {
        // Drag start, drag and drag end all go to the marker collection's drag listener, if any.
        val collection = (state as HashMap<*, *>)[item] as ItemCollection?
        if (collection != null) {
            val listener = collection.dragListener
            listener?.onMarkerDragStart(item)
        }
    }

    override fun onDrmSessionManagerError(windowIndex: Int, periodKey: PeriodKey?, error: Exception) {
        val pair = resolveSession(windowIndex, periodKey)
        if (pair != null) {
            ((state as ResultHolder).handler as HandlerWrapper).post(DispatchTask(this, pair, error, 6))
        }
    }

    override fun onInfoWindowClick(item: Marker) {
        val collection = (state as HashMap<*, *>)[item] as ItemCollection?
        if (collection != null) {
            val listener = collection.infoClickListener
            listener?.onInfoWindowClick(item)
        }
    }

    fun collectActive(): SettingsCollector {
        val result = SettingsCollector()
        val names = ArrayList<String>()
        // Only attached entries are collected, in insertion order; the log line lists their names
        // and the registry's own name.
        for (entry in (state as LinkedHashMap<String, AttachEntry>).entries) {
            val value = entry.value
            if (value.attached) {
                result.add(value.session)
                names.add(entry.key)
            }
        }
        val output = StringBuilder(StringDecryptor.getDecryptedString("{zv")).append(names)
            .append(StringDecryptor.getDecryptedString("{zw")).append(owner as String).toString()
        LogHelper.log(StringDecryptor.getDecryptedString("{zt"), output)
        return result
    }

    fun getActiveSessions(): Collection<SessionSettings> {
        val entities = ArrayList<SessionSettings>()
        for (entry in (state as LinkedHashMap<String, AttachEntry>).entries) {
            if (entry.value.attached) {
                entities.add(entry.value.session)
            }
        }
        // The unmodifiable view wraps a fresh list, so later changes to the entries do not show
        // through it.
        return Collections.unmodifiableCollection(entities)
    }

    override fun onDrmSessionAcquired(windowIndex: Int, periodKey: PeriodKey?, sessionState: Int) {
        val pair = resolveSession(windowIndex, periodKey)
        if (pair != null) {
            ((state as ResultHolder).handler as HandlerWrapper).post(DispatchRunnable(this, pair, sessionState, 1))
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val arguments = call.arguments
        // Non-map arguments fail with IllegalArgumentException before any state changes.
        require(arguments is Map<*, *>) { StringDecryptor.getDecryptedString("{yu") }
        val listener = state as ShareResultListener
        val ready = listener.ready
        // `compareAndSet` turns `ready` false if it was true. If it was already false, an earlier
        // call is still pending, and that reply is completed with a fixed string so its caller is
        // not left waiting.
        if (!ready.compareAndSet(true, false)) {
            listener.pendingReply?.success(StringDecryptor.getDecryptedString("{zu"))
        }
        SharePlusPendingIntent.b = StringDecryptor.getDecryptedString("}y")
        ready.set(false)
        // This result is now the pending reply; it is answered here only on notImplemented or on
        // an exception.
        listener.pendingReply = result
        try {
            when (call.method) {
                null -> {
                    result.notImplemented()
                }
                // The first share method sends text plus an optional second string, the second
                // sends text alone, and the third sends a required list of paths plus optional
                // list and strings.
                StringDecryptor.getDecryptedString("{yr") -> {
                    val text = call.argument<Any?>(StringDecryptor.getDecryptedString("{z{"))
                    (owner as Config).share(
                        text as String,
                        call.argument<Any?>(StringDecryptor.getDecryptedString("{zz")) as String?,
                    )
                }
                StringDecryptor.getDecryptedString("{ys") -> {
                    val text = call.argument<Any?>(StringDecryptor.getDecryptedString("{yp"))
                    (owner as Config).share(
                        text as String,
                        null,
                    )
                }
                StringDecryptor.getDecryptedString("{yq") -> {
                    val paths = call.argument<Any?>(StringDecryptor.getDecryptedString("{yv"))!!
                    (owner as Config).shareFiles(
                        paths as List<*>,
                        call.argument<Any?>(StringDecryptor.getDecryptedString("{yw")) as List<*>?,
                        call.argument<Any?>(StringDecryptor.getDecryptedString("{z{")) as String?,
                        call.argument<Any?>(StringDecryptor.getDecryptedString("{zz")) as String?,
                    )
                }
                else -> {
                    result.notImplemented()
                }
            }
        } catch (e: Throwable) {
            listener.ready.set(true)
            listener.pendingReply = null
            result.error(StringDecryptor.getDecryptedString("{yt"), e.message, e)
        }
    }

    override fun onSuccess(value: Any?) {
        when (kind) {
            2 -> {
                // Kind 2 completes with null, and the verify call checks that the completer
                // accepted it.
                Checks.verify(null, (owner as FutureCompleter).set(null))
            }
            3 -> {
                // Kind 3 reports code 0 with the surface from `state`, while `onFailure` reports
                // code 1 for the same surface.
                val surfaceBundle = SurfaceBundle(0, state as Surface)
                (owner as Consumer<SurfaceBundle>).accept(surfaceBundle)
            }
            // Kind 5 copies the list before completing, then cancels the scheduled future in
            // `state` with interruption allowed.
            5 -> {
                val list = value as List<*>
                val arrayList = ArrayList<Any?>(list)
                (owner as FutureCompleter).set(arrayList)
                (state as ScheduledFuture<*>).cancel(true)
            }
            // The mapping sits inside the try, so a state of the wrong type or a failing mapping
            // fails the completer instead of the caller. The completer gets the mapped value.
            9 -> {
                val completer = owner as FutureCompleter
                try {
                    val mapped = (state as ValueMapper).map(value)
                    completer.set(mapped)
                } catch (e: Throwable) {
                    completer.setException(e)
                }
            }
            13 -> {
                (owner as FutureCompleter).set(state as OutputConfig)
            }
            else -> {
                // Any kind without its own branch expects a SurfaceResult whose code is not 3. It
                // then releases the texture in `owner` and clears the host's pending value.
                val succeeded = (value as SurfaceResult).code() != 3
                Checks.verify(StringDecryptor.getDecryptedString("{yz"), succeeded)
                LogHelper.log(
                    StringDecryptor.getDecryptedString("\u007f{"),
                    StringDecryptor.getDecryptedString("{y{"),
                )
                (owner as SurfaceTexture).release()
                val textureState = (state as TextureHolder).host as TextureState
                if (textureState.pending != null) {
                    textureState.pending = null
                }
            }
        }
    }

    override fun onDrmKeysLoaded(windowIndex: Int, periodKey: PeriodKey?) {
        val pair = resolveSession(windowIndex, periodKey)
        if (pair != null) {
            ((state as ResultHolder).handler as HandlerWrapper).post(DrmEventTask(this, pair, 0))
        }
    }

    override fun onDownstreamFormatChanged(windowIndex: Int, periodKey: PeriodKey?, mediaData: MediaData) {
        val pair = resolveSession(windowIndex, periodKey)
        if (pair != null) {
            ((state as ResultHolder).handler as HandlerWrapper).post(DispatchTask(this, pair, mediaData, 7))
        }
    }

    override fun onFailure(error: Throwable) {
        when (kind) {
            2 -> {
                // In kind 2, cancellation is passed on to the future in `state` without
                // interruption, while any other error still completes with null, as a success
                // would.
                if (error is CancellationException) {
                    Checks.verify(null, (state as Future<*>).cancel(false))
                } else {
                    Checks.verify(null, (owner as FutureCompleter).set(null))
                }
            }
            3 -> {
                // Kind 3 expects only cancellation; the verify message carries the error text, and
                // the surface is then reported with code 1.
                val canceled = error is CancellationException
                Checks.verify(
                    StringBuilder(StringDecryptor.getDecryptedString("{xs")).append(error).toString(),
                    canceled,
                )
                val surfaceBundle = SurfaceBundle(1, state as Surface)
                (owner as Consumer<SurfaceBundle>).accept(surfaceBundle)
            }
            5 -> {
                // Kind 5 turns a failure into an empty unmodifiable list and cancels the scheduled
                // future, just as success does.
                val list = Collections.unmodifiableList(Collections.emptyList<Any?>())
                (owner as FutureCompleter).set(list)
                (state as ScheduledFuture<*>).cancel(true)
            }
            // Kinds 9 and 13 pass the error to the completer unchanged.
            9 -> {
                (owner as FutureCompleter).setException(error)
            }
            13 -> {
                (owner as FutureCompleter).setException(error)
            }
            else -> throw IllegalStateException(StringDecryptor.getDecryptedString("{xr"), error)
        }
    }

    override fun onLoadStarted(windowIndex: Int, periodKey: PeriodKey?, loadInfo: LoadInfo, mediaData: MediaData) {
        val pair = resolveSession(windowIndex, periodKey)
        if (pair != null) {
            ((state as ResultHolder).handler as HandlerWrapper).post(LoadEventTask(this, pair, loadInfo, mediaData, 0))
        }
    }

    override fun onMarkerDrag(item: Marker) {
        val collection = (state as HashMap<*, *>)[item] as ItemCollection?
        if (collection != null) {
            val listener = collection.dragListener
            listener?.onMarkerDrag(item)
        }
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            // Kind 24 passes the task on unchanged unless it succeeded with a bundle that holds a
            // given key. In that case the bundle in `state` is sent again through the client, and
            // the task that follows it is returned instead.
            24 -> {
                var current: Task<*> = task
                val client = owner as RpcClient
                if (current.isSuccessful) {
                    val response = current.result as Bundle?
                    if (response != null && response.containsKey(StringDecryptor.getDecryptedString("{xp"))) {
                        current = client.send(state as Bundle).onSuccessTask(RpcClient.executor, SuccessCheck.instance)
                    }
                }
                return current
            }
            else -> {
                // `task.result` throws if the task failed, so an error stops the chain here. The
                // token must be neither null nor empty, a tenant id set on the auth instance is
                // copied into the request, and the result of the final call is returned.
                val tokenResult = task.result as TokenResult
                val auth = FirebaseAuth.getInstance((state as UserRecord).app())
                val token = tokenResult.token
                com.google.android.gms.common.internal.Preconditions.checkNotNull(token)
                val request = owner as AuthRequest
                com.google.android.gms.common.internal.Preconditions.checkNotEmpty(token)
                val scope = auth.tenantId
                if (scope != null) {
                    request.scope = scope
                }
                return auth.e.zza(auth.app, request, token)
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 17 prints the binarized matrix and falls back to a fixed string on
            // NotFoundException; every other kind uses the default `toString`.
            17 -> try {
                getMatrix().toString()
            } catch (e: NotFoundException) {
                StringDecryptor.getDecryptedString("}y")
            }
            else -> super.toString()
        }
    }

    override fun onMarkerDragEnd(item: Marker) {
        val collection = (state as HashMap<*, *>)[item] as ItemCollection?
        if (collection != null) {
            val listener = collection.dragListener
            listener?.onMarkerDragEnd(item)
        }
    }

    override fun onMarkerClick(item: Marker): Boolean {
        val collection = (state as HashMap<*, *>)[item] as ItemCollection?
        if (collection != null) {
            val listener = collection.itemClickListener
            if (listener != null) {
                return listener.onMarkerClick(item)
            }
        }
        // Returning false lets the map apply its default marker click behaviour when no listener
        // took the click.
        return false
    }

    override fun onDrmKeysRemoved(windowIndex: Int, periodKey: PeriodKey?) {
        val pair = resolveSession(windowIndex, periodKey)
        if (pair != null) {
            ((state as ResultHolder).handler as HandlerWrapper).post(DrmEventTask(this, pair, 2))
        }
    }

    override fun onLoadError(
        windowIndex: Int,
        periodKey: PeriodKey?,
        loadInfo: LoadInfo,
        mediaData: MediaData,
        error: IOException,
        wasCanceled: Boolean,
    ) {
        val pair = resolveSession(windowIndex, periodKey)
        if (pair != null) {
            ((state as ResultHolder).handler as HandlerWrapper).post(
                LoadErrorTask(this, pair, loadInfo, mediaData, error, wasCanceled, 0),
            )
        }
    }

    fun getActiveSettings(): Collection<UseSettings> {
        val entities = ArrayList<UseSettings>()
        for (entry in (state as LinkedHashMap<String, AttachEntry>).entries) {
            if (entry.value.attached) {
                entities.add(entry.value.settings)
            }
        }
        return Collections.unmodifiableCollection(entities)
    }

    // Builds and caches the binarized image: a global histogram for small images,
    // otherwise per 8x8 block thresholds averaged over a 5x5 block neighbourhood.
    fun getMatrix(): BitMatrix {
        // Two caches exist: `state` for this instance and `binarizer.matrix`, shared by every
        // handler on that binarizer.
        if (state as BitMatrix? == null) {
            val binarizer = owner as LumaBinarizer
            var matrix = binarizer.matrix
            if (matrix == null) {
                val source = binarizer.source
                val width = source.width
                val height = source.height
                // Images under 40 pixels on a side use one black point. It is sampled from rows at
                // 1/5 to 4/5 of the height over the middle three fifths of the width; for a 30 by
                // 30 image that means rows 6, 12, 18 and 24 and columns 6 to 23.
                if (width < 40 || height < 40) {
                    val grid = BitMatrix(width, height)
                    if (binarizer.rowBuffer.size < width) {
                        binarizer.rowBuffer = ByteArray(width)
                    }
                    val localBuckets = binarizer.buckets
                    for (i in 0 until 32) {
                        localBuckets[i] = 0
                    }
                    for (slice in 1 until 5) {
                        val y = height * slice / 5
                        val rowArray = source.getRow(y, binarizer.rowBuffer)
                        val right = width * 4 / 5
                        for (x in width / 5 until right) {
                            localBuckets[(rowArray[x].toInt() and 0xff) shr 3]++
                        }
                    }
                    val blackPoint = LumaBinarizer.estimateBlackPoint(localBuckets)
                    val pixels = source.matrix
                    for (y in 0 until height) {
                        val offset = y * width
                        for (x in 0 until width) {
                            // This path uses a strict less-than against the black point, while the
                            // block path below sets pixels equal to their threshold as well.
                            if ((pixels[offset + x].toInt() and 0xff) < blackPoint) {
                                grid.set(x, y)
                            }
                        }
                    }
                    binarizer.matrix = grid
                } else {
                    val pixels = source.matrix
                    // Block counts round up; a width of 100 gives 12 full blocks plus 1 for the
                    // remainder. The last block is clamped to start at 92, so it overlaps its
                    // neighbour instead of reading past the edge.
                    var subWidth = width shr 3
                    if ((width and 7) != 0) {
                        subWidth++
                    }
                    var subHeight = height shr 3
                    if ((height and 7) != 0) {
                        subHeight++
                    }
                    val maxYOffset = height - 8
                    val maxXOffset = width - 8
                    val blackPoints = java.lang.reflect.Array.newInstance(
                        Int::class.javaPrimitiveType!!,
                        subHeight,
                        subWidth,
                    ) as kotlin.Array<IntArray>
                    for (by in 0 until subHeight) {
                        var top = by shl 3
                        if (top > maxYOffset) {
                            top = maxYOffset
                        }
                        for (bx in 0 until subWidth) {
                            var left = bx shl 3
                            if (left > maxXOffset) {
                                left = maxXOffset
                            }
                            var offset = top * width + left
                            var yy = 0
                            var sum = 0
                            var max = 0
                            var min = 255
                            while (yy < 8) {
                                for (xx in 0 until 8) {
                                    val pixel = pixels[offset + xx].toInt() and 0xff
                                    sum += pixel
                                    if (pixel < min) {
                                        min = pixel
                                    }
                                    if (pixel > max) {
                                        max = pixel
                                    }
                                }
                                // With enough contrast only the sum of the remaining rows is needed.
                                if (max - min > 24) {
                                    while (true) {
                                        yy++
                                        offset += width
                                        if (yy >= 8) {
                                            break
                                        }
                                        for (xx in 0 until 8) {
                                            sum += pixels[offset + xx].toInt() and 0xff
                                        }
                                    }
                                }
                                yy++
                                offset += width
                            }
                            // Dividing by 64 averages the block's 8x8 pixels.
                            var average = sum shr 6
                            // Blocks with little contrast are taken as background and get min/2.
                            // When the blocks above and to the left exist and min is darker than
                            // their weighted average, that average is used instead. With min 40
                            // and a neighbour average of 60, the block gets 60.
                            if (max - min <= 24) {
                                average = min / 2
                                if (by > 0 && bx > 0) {
                                    val above = blackPoints[by - 1]
                                    val neighbourAverage =
                                        (blackPoints[by][bx - 1] * 2 + above[bx] + above[bx - 1]) / 4
                                    if (min < neighbourAverage) {
                                        average = neighbourAverage
                                    }
                                }
                            }
                            blackPoints[by][bx] = average
                        }
                    }
                    val grid = BitMatrix(width, height)
                    for (by in 0 until subHeight) {
                        var top = by shl 3
                        if (top > maxYOffset) {
                            top = maxYOffset
                        }
                        val lastRow = subHeight - 3
                        // The 5x5 window centre is clamped to 2..count-3, so edge blocks borrow
                        // inner neighbours; the 40 pixel minimum guarantees at least 5 blocks on
                        // each axis.
                        val row = if (by < 2) 2 else Math.min(by, lastRow)
                        for (bx in 0 until subWidth) {
                            var left = bx shl 3
                            if (left > maxXOffset) {
                                left = maxXOffset
                            }
                            val lastColumn = subWidth - 3
                            val column = if (bx < 2) 2 else Math.min(bx, lastColumn)
                            var sum = 0
                            for (dy in -2..2) {
                                val points = blackPoints[row + dy]
                                sum = points[column - 2] + points[column - 1] + points[column] +
                                    points[column + 1] + points[column + 2] + sum
                            }
                            // Each pixel is compared with the average of the 25 surrounding block
                            // thresholds, which smooths the changes between blocks.
                            val average = sum / 25
                            var offset = top * width + left
                            var yy = 0
                            while (yy < 8) {
                                for (xx in 0 until 8) {
                                    if ((pixels[offset + xx].toInt() and 0xff) <= average) {
                                        grid.set(left + xx, top + yy)
                                    }
                                }
                                yy++
                                offset += width
                            }
                        }
                    }
                    binarizer.matrix = grid
                }
                matrix = binarizer.matrix
            }
            // Caching in `state` makes later calls and `toString` return the same matrix without
            // recomputing it.
            state = matrix
        }
        return state as BitMatrix
    }

    /**
     * Kind 23: sends the message to the service, through the Messenger when the binder was one and
     * else through the other descriptor's binder.
     */
    @Throws(RemoteException::class)
    fun send(message: Message) {
        // Exactly one of `owner` and `state` is set by the binder constructor, so a null Messenger
        // means the BinderProxy path.
        val messenger = owner as Messenger?
        if (messenger != null) {
            messenger.send(message)
            return
        }
        (state as BinderProxy).send(message)
    }
}
