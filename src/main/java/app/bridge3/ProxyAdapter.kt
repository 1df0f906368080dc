/*
 * Adapts one target object to many callback interfaces: each interface method casts target to the
 * type that call site expects and acts on it, so a given instance is only valid for the callbacks
 * matching what it was built with. The secondary constructors wrap their arguments and fix kind,
 * and kind is read only by the Retrofit callbacks, where 5 completes a CallFuture and any other
 * value resumes a coroutine Continuation. The Bundle readers all go through getStringValue, which
 * falls back to a prefix-rewritten key, and they return null, logging the cause, when a value is
 * missing, empty or unparsable. The remaining methods adjust window-inset margins, menu callbacks,
 * capture-session cleanup, text-input state and pointer icons on the target.
 */
package app.bridge3

import mitt.NorthBank.LogHelper
import androidx.core.view.OnApplyWindowInsetsListener
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.fido.fido2.Fido2ApiClient
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.common.util.concurrent.FutureCallback
import kotlin.KotlinNullPointerException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.MenuItem
import android.view.PointerIcon
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import app.actionbar.OverflowMenuPresenter
import app.actionbar.ViewEventListener
import app.actionbar.ViewInsetsApi29
import app.actionbar.ViewInsetsLegacy
import app.auth.PromptFragment
import app.barcode.Quad
import app.capture.CaptureSessionImpl
import app.cursor.Holder
import app.embedding.HostView
import app.executor.HandlerExecutor
import app.fido.FidoResultCallback
import app.http.CallFuture
import app.input.ClientTarget
import app.layout.LayoutNode
import app.layout.StyleSpec
import app.layout.Tracker
import app.menu.MenuModel
import app.menu.MenuModelCallback
import app.menu.MenuPresenterCallback
import app.menu.SubMenuModel
import app.security.R
import kotlin.coroutines.Continuation
import app.security.StringDecryptor
import app.session.SessionCompatApi28
import app.sessionbase.SessionCompatBase
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.fido.zzs
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskCompletionSource
import io.flutter.plugin.editing.f_2
import io.flutter.plugin.editing.i_2
import org.json.JSONArray
import org.json.JSONException
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.MissingFormatArgumentException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Callback adapter shared by several call sites; [kind] selects the behaviour
 * and [target] holds the object it acts on.
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST", "UNUSED_PARAMETER", "UNUSED_VARIABLE")
class ProxyAdapter(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : OnApplyWindowInsetsListener, ViewEventListener, RemoteCall<Any, Any>, Callback<Any?>, MenuPresenterCallback, MenuModelCallback,
    OnFailureListener, Observer<Any?>, FutureCallback<Any?> {

    /**
     * Key helpers that need no instance; they take the key or Bundle directly.
     */
    companion object {
        /**
         * Drops the first six characters when the key starts with the fixed prefix, otherwise
         * returns it unchanged; in this class it is used only to shorten keys inside log messages.
         */
        @JvmStatic
        fun stripPrefix(key: String): String =
            if (key.startsWith(StringDecryptor.getDecryptedString("yrsz"))) key.substring(6) else key

        /**
         * True when the value under a fixed key equals a fixed string, checking the key with its
         * prefix rewritten as a fallback, the same fallback getStringValue uses.
         */
        @JvmStatic
        fun isTrueFlag(bundle: Bundle): Boolean {
            val key = StringDecryptor.getDecryptedString("}zu}~")
            val value = bundle.getString(key)
            val expected = StringDecryptor.getDecryptedString("\u007f{ry")
            // Kotlin != on strings compares contents, and a missing key gives null, which counts
            // as a mismatch and leads to the fallback lookup.
            if (expected != value) {
                val replacement = StringDecryptor.getDecryptedString("yrs{")
                // String.replace rewrites every occurrence of the prefix, not only the leading
                // one.
                if (expected != bundle.getString(key.replace(StringDecryptor.getDecryptedString("yrsz"), replacement))) {
                    return false
                }
            }
            return true
        }
    }

    /**
     * Chooses the session wrapper by API level: on Android P (28) and later no executor is passed,
     * while older versions route callbacks through the given Handler; kind becomes 19.
     */
    constructor(session: CameraCaptureSession, handler: Handler) : this(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) SessionCompatApi28(session, null)
        else SessionCompatBase(session, HandlerExecutor(handler)),
        19
    )

    /**
     * A null bundle fails here before any copy; the copy means later puts or removes on the
     * caller's Bundle do not reach target.
     */
    constructor(bundle: Bundle?) : this(
        // Defensive copy
        Bundle(bundle ?: throw NullPointerException(StringDecryptor.getDecryptedString("zzz"))),
        12
    )

    /**
     * The client argument is discarded; only the options are kept, for accept to pass to the FIDO
     * service later.
     */
    constructor(client: Fido2ApiClient, options: PublicKeyCredentialCreationOptions) : this(options, 3)

    /**
     * Wraps the flag in an AtomicBoolean so it can be read and changed through target from other
     * threads; kind becomes 15.
     */
    constructor(value: Boolean) : this(AtomicBoolean(value), 15)

    /**
     * Closing a submenu closes the whole menu tree from its root, then the close is forwarded to
     * the presenter's own callback if one is set.
     */
    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        if (menu is SubMenuModel) {
            menu.parentMenu.rootMenu().close(false)
        }
        val callback = (target as OverflowMenuPresenter).callback
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing)
        }
    }

    /**
     * Invoked by the Play services RemoteCall path; the completion source is wrapped so the
     * service result settles the caller's task, and target must hold the creation options from the
     * FIDO constructor.
     */
    override fun accept(client: Any, result: Any) {
        val gmsClient = client as BaseGmsClient<*>
        val source = result as TaskCompletionSource<Any?>
        val callback = FidoResultCallback(source)
        (gmsClient.getService() as zzs).zzc(callback, target as PublicKeyCredentialCreationOptions)
    }

    /**
     * Moves the action mode view g0 below the system window insets by setting its margins, creates
     * or resizes a guard view o0 whose height equals the top margin, and may consume the top inset
     * before passing the insets on.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Kept to detect at the end whether consumedTop changed, which decides whether new insets
        // are built.
        val originalTop = insets.systemWindowInsetTop
        val delegate = target as androidx.appcompat.app.a_2
        var consumedTop = insets.systemWindowInsetTop
        val actionModeView = delegate.g0
        val guardVisible: Boolean
        // Without margin layout params there is nothing to offset, so the guard is hidden at the
        // end.
        if (actionModeView != null && actionModeView.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = delegate.g0.layoutParams as ViewGroup.MarginLayoutParams
            val shown = delegate.g0.isShown
            // Starts true so the not-shown branch that resets a nonzero top margin still reassigns
            // the layout params.
            var needsLayout = true
            if (shown) {
                // Both rects are allocated once and reused on every later inset pass.
                if (delegate.O0 == null) {
                    delegate.O0 = Rect()
                    delegate.P0 = Rect()
                }
                val rect = delegate.O0
                val localRect = delegate.P0
                // rect starts as the raw system window insets; after the fit call below, its top,
                // left and right become g0's margins.
                rect.set(insets.systemWindowInsetLeft, insets.systemWindowInsetTop, insets.systemWindowInsetRight, insets.systemWindowInsetBottom)
                val subDecor = delegate.m0
                if (Build.VERSION.SDK_INT >= 29) {
                    ViewInsetsApi29.computeFitSystemWindows(subDecor, rect, localRect)
                } else {
                    val tag = StringDecryptor.getDecryptedString("zst}")
                    // Look up the hidden fit-system-windows method once via reflection.
                    if (!ViewInsetsLegacy.methodLookedUp) {
                        // The flag is set before the lookup, so a failed lookup is not retried and
                        // the method field stays null.
                        ViewInsetsLegacy.methodLookedUp = true
                        try {
                            val name = StringDecryptor.getDecryptedString("}zu}}")
                            ViewInsetsLegacy.fitSystemWindowsMethod =
                                View::class.java.getDeclaredMethod(name, Rect::class.java, Rect::class.java)
                            if (!ViewInsetsLegacy.fitSystemWindowsMethod.isAccessible) {
                                ViewInsetsLegacy.fitSystemWindowsMethod.isAccessible = true
                            }
                        } catch (e: NoSuchMethodException) {
                            LogHelper.log(tag, StringDecryptor.getDecryptedString("}zu}|"))
                        }
                    }
                    val method = ViewInsetsLegacy.fitSystemWindowsMethod
                    // When the lookup failed, rect keeps the raw insets and those become the
                    // margins.
                    if (method != null) {
                        try {
                            method.invoke(subDecor, rect, localRect)
                        } catch (e: Exception) {
                            // Failures from the reflective call are logged and not rethrown, so
                            // inset dispatch continues with whatever rect holds.
                            LogHelper.log(tag, StringDecryptor.getDecryptedString("}zu}s"), e)
                        }
                    }
                }
                val top = rect.top
                val left = rect.left
                val right = rect.right
                val rootInsets = ViewCompat.getRootWindowInsets(delegate.m0)
                // Guard side margins come from the root insets, defaulting to 0 when the root view
                // has none.
                val guardLeft = rootInsets?.systemWindowInsetLeft ?: 0
                val guardRight = rootInsets?.systemWindowInsetRight ?: 0
                val marginsChanged: Boolean
                // Reports a change only when one of the three margins differs; this becomes
                // needsLayout, so layout params are reassigned only on change.
                if (layoutParams.topMargin == top && layoutParams.leftMargin == left
                    && layoutParams.rightMargin == right) {
                    marginsChanged = false
                } else {
                    layoutParams.topMargin = top
                    layoutParams.leftMargin = left
                    layoutParams.rightMargin = right
                    marginsChanged = true
                }
                val context = delegate.V
                // A guard is created only when there is a top inset and none exists yet: full
                // width (-1 is MATCH_PARENT), height equal to the top margin, gravity 51 (TOP |
                // LEFT), appended last and left GONE until visibility is settled at the end.
                if (top > 0 && delegate.o0 == null) {
                    delegate.o0 = View(context)
                    delegate.o0.visibility = View.GONE
                    val params = FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51)
                    params.leftMargin = guardLeft
                    params.rightMargin = guardRight
                    delegate.m0.addView(delegate.o0, -1, params)
                } else {
                    // Also runs when top is 0 and a guard exists, shrinking it to height 0 instead
                    // of removing it.
                    val existingGuard = delegate.o0
                    if (existingGuard != null) {
                        val guardParams = existingGuard.layoutParams as ViewGroup.MarginLayoutParams
                        val height = guardParams.height
                        val topMargin = layoutParams.topMargin
                        if (height != topMargin || guardParams.leftMargin != guardLeft
                            || guardParams.rightMargin != guardRight) {
                            guardParams.height = topMargin
                            guardParams.leftMargin = guardLeft
                            guardParams.rightMargin = guardRight
                            delegate.o0.layoutParams = guardParams
                        }
                    }
                }
                val guard = delegate.o0
                val hasGuard = guard != null
                // The colour is chosen only while the guard is not yet visible, from one of two
                // colour resources depending on whether the guard carries the light-status-bar
                // flag (0x2000).
                if (guard != null && guard.visibility != View.VISIBLE) {
                    val statusGuard = delegate.o0
                    statusGuard.setBackgroundColor(
                        if ((statusGuard.systemUiVisibility and 0x2000) != 0)
                            ContextCompat.getColor(context, 2131099654)
                        else ContextCompat.getColor(context, 2131099653)
                    )
                }
                // With t0 false and a guard present, the top inset is treated as handled; for
                // example a top inset of 63 becomes 0 in the insets returned below.
                if (!delegate.t0 && hasGuard) {
                    consumedTop = 0
                }
                guardVisible = hasGuard
                needsLayout = marginsChanged
            } else if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0
                guardVisible = false
            } else {
                // Not shown and already at 0: nothing to reassign.
                guardVisible = false
                needsLayout = false
            }
            if (needsLayout) {
                delegate.g0.layoutParams = layoutParams
            }
        } else {
            guardVisible = false
        }
        // Guard visibility is settled last, so it is visible only when g0 is shown and a guard
        // exists.
        val statusGuard = delegate.o0
        if (statusGuard != null) {
            statusGuard.visibility = if (guardVisible) View.VISIBLE else View.GONE
        }
        // New insets are built only when the top value was consumed; left, right and bottom always
        // pass through unchanged.
        return ViewCompat.onApplyWindowInsets(
            view,
            if (originalTop != consumedTop) insets.replaceSystemWindowInsets(insets.systemWindowInsetLeft, consumedTop, insets.systemWindowInsetRight, insets.systemWindowInsetBottom) else insets
        )
    }

    /**
     * Play services task failure: reported to the Tracker with two fixed strings.
     */
    override fun onFailure(exception: Exception) {
        (target as Tracker).report(
            exception,
            StringDecryptor.getDecryptedString("}zu{{"),
            StringDecryptor.getDecryptedString("}zu{z")
        )
    }

    /**
     * Success of the capture-session future needs no cleanup; only failure releases sessions.
     */
    override fun onSuccess(result: Any?) {
        // Nothing to do on success.
    }

    /**
     * Releases the failed session, then every session listed before it in the repository's list,
     * then drops it from the repository's set.
     */
    override fun onFailure(error: Throwable) {
        val session = target as CaptureSessionImpl
        session.release()
        val repository = session.repository
        // Release the sessions opened before this one.
        for (other in repository.m() as ArrayList<CaptureSessionImpl>) {
            // Identity comparison stops at this exact session; if it is not in the list, every
            // listed session is released.
            if (other === session) {
                break
            }
            other.release()
        }
        // Removal from set e happens under lock b, so other code that touches e while holding the
        // same lock sees a consistent set.
        synchronized(repository.b) {
            (repository.e as LinkedHashSet<Any?>).remove(session)
        }
    }

    /**
     * Observer for pending prompt messages: null values are ignored; a non-null message is shown
     * only when the fragment is ready, and is cleared either way.
     */
    override fun onChanged(value: Any?) {
        val message = value as CharSequence?
        if (message != null) {
            val fragment = target as PromptFragment
            if (fragment.isReady()) {
                fragment.showMessage(message)
            }
            // Clearing the stored message means it is not shown again later, even if the fragment
            // was not ready to show it this time.
            fragment.messageData.update(null)
        }
    }

    /**
     * Returns false for the presenter's own root menu; for other menus the answer comes from the
     * presenter's callback, or false when none is set.
     */
    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val presenter = target as OverflowMenuPresenter
        if (menu === presenter.menu) {
            return false
        }
        val callback = presenter.callback
        return callback?.onOpenSubMenu(menu) ?: false
    }

    /**
     * Forwards item selection from the toolbar's menu to the toolbar's C0 callback.
     */
    override fun onItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        val callback = (target as Toolbar).C0
        // With no callback, the item is reported as not handled.
        return callback?.onItemSelected(menu, item) ?: false
    }

    override fun onModeChange(menu: MenuModel) {
        val toolbar = target as Toolbar
        val presenter = toolbar.a.h0
        // Menu providers are notified only while no overflow presenter is showing. The helper
        // iterates a snapshot, so providers added during the loop are not called.
        if (presenter == null || !presenter.isOverflowShowing()) {
            toolbar.u0.onPrepareMenu(menu)
        }
        // The toolbar callback is told about the change after the providers, whether or not the
        // overflow is showing.
        val callback = toolbar.C0
        if (callback != null) {
            callback.onModeChange(menu)
        }
    }

    /**
     * Routes a completed HTTP exchange by kind: 5 settles a CallFuture, any other kind resumes a
     * suspended coroutine.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val owner = target
        when (kind) {
            5 -> {
                // isSuccessful is true only for status codes 200 to 299; anything else becomes an
                // HttpException carrying the response.
                val successful = response.raw().isSuccessful
                val future: CompletableFuture<Any?> = owner as CallFuture<Any?>
                if (successful) {
                    // In the future branch a successful response with no body completes with null;
                    // only the coroutine branch turns that case into an error.
                    future.complete(response.body())
                } else {
                    future.completeExceptionally(HttpException(response))
                }
            }
            else -> {
                val successful = response.raw().isSuccessful
                val continuation = owner as Continuation<Any?>
                if (successful) {
                    val body = response.body()
                    if (body == null) {
                        // The request must carry an Invocation tag. The !! throws if it is
                        // absent. The message names the declaring class and method of the call.
                        val invocation = Invocation::class.java.cast(
                            call.request().tag(Invocation::class.java)
                        )!!
                        // The message reads prefix, then the declaring class name, '.', the method
                        // name, then a fixed suffix, so the error points at the service method
                        // whose body was null.
                        val prefix = StringDecryptor.getDecryptedString("}zuzz")
                        val builder = StringBuilder(prefix)
                        val method = invocation.method()
                        val declaringClass = method.declaringClass
                        val message = builder.append(declaringClass.name).append('.').append(method.name)
                            .append(StringDecryptor.getDecryptedString("}zuzx")).toString()
                        val exception = KotlinNullPointerException(message)
                        continuation.resumeWith(Result.failure(exception))
                    } else {
                        continuation.resumeWith(Result.success(body))
                    }
                } else {
                    // A non-2xx response resumes the coroutine with an HttpException, which still
                    // carries the response for the caller to inspect.
                    val exception = HttpException(response)
                    continuation.resumeWith(Result.failure(exception))
                }
            }
        }
    }

    /**
     * Transport-level failure (no response at all) is passed through unchanged to the future or
     * continuation chosen by kind.
     */
    override fun onFailure(call: Call<Any?>, error: Throwable) {
        val owner = target
        when (kind) {
            5 -> (owner as CallFuture<Any?>).completeExceptionally(error)
            else -> (owner as Continuation<Any?>).resumeWith(Result.failure(error))
        }
    }

    /**
     * Posts the run-task message only while the handler is running; checking and sending under the
     * handler's lock keeps running from changing in between for code that also holds that lock.
     */
    fun notifyIfReady() {
        val handler = target as app.tasks.Handler
        synchronized(handler.lock) {
            if (handler.running) {
                handler.handler.obtainMessage(R.id.run_task_handler_msg).sendToTarget()
            }
        }
    }

    /**
     * Returns a copy holding only keys that start with a fixed prefix, plus one exact key. Keys
     * are read from source while removing from result, so the iteration never changes the map it
     * walks.
     */
    fun copyFilteredBundle(): Bundle {
        val source = target as Bundle
        val result = Bundle(source)
        source.keySet().forEach { key ->
            if (!key.startsWith(StringDecryptor.getDecryptedString("}zu{}")) &&
                !key.equals(StringDecryptor.getDecryptedString("}{zy|"))) {
                result.remove(key)
            }
        }
        return result
    }

    /**
     * Projects the origin of a width-by-height box through a 16-element transform and stores its
     * bounds, in physical pixels, as the input client's rect m.
     */
    fun updateClipRect(width: Double, height: Double, transform: DoubleArray) {
        val adapter = target as i_2

        val normalized = DoubleArray(4)
        // The matrix counts as affine when entries 3 and 7 are 0 and entry 15 is 1; this flag goes
        // to Quad with the matrix.
        val isAffine = transform[3] == 0.0 && transform[7] == 0.0 && transform[15] == 1.0

        // Entries 12 and 13 divided by 15 give the projected origin; the Rect reads slots 0 and 1
        // as left and right and slots 2 and 3 as top and bottom, so all four start at that point.
        normalized[0] = transform[12] / transform[15]
        normalized[1] = normalized[0]
        normalized[2] = transform[13] / transform[15]
        normalized[3] = normalized[2]

        // The origin is already seeded, so only the other three corners of the box are passed to
        // addPoint.
        val clipRect = Quad(isAffine, transform, normalized).apply {
            addPoint(width, 0.0)
            addPoint(width, height)
            addPoint(0.0, height)
        }

        // Converts logical to physical pixels, truncating left and top and rounding right and
        // bottom up; with density 2.0, left 10.4 gives 20 and right 50.3 gives ceil(100.6) = 101.
        val density = adapter.a.context.resources.displayMetrics.density.toDouble()
        adapter.m = Rect(
            (normalized[0] * density).toInt(),
            (normalized[2] * density).toInt(),
            Math.ceil(normalized[1] * density).toInt(),
            Math.ceil(normalized[3] * density).toInt()
        )
    }

    /**
     * Stores a new editing state and restarts the input connection when the composing region's
     * text changed, or when a restart was already pending.
     */
    fun updateEditingState(newState: StyleSpec) {
        val adapter = target as i_2
        val view = adapter.a

        // Comparison is skipped when a restart is already pending, for example the flag
        // setupTextInput sets.
        if (!adapter.i) {
            adapter.o?.let { oldState ->
                if (oldState.regionStart >= 0 && oldState.regionEnd > oldState.regionStart) {
                    val segmentLength = oldState.regionEnd - oldState.regionStart
                    // Differs when the lengths differ or any character differs; for example an old
                    // region of 3 characters "abc" against a new region "abd" requests a restart.
                    val isDifferent = segmentLength != (newState.regionEnd - newState.regionStart) ||
                            (0 until segmentLength).any { i ->
                                oldState.text[oldState.regionStart + i] != newState.text[newState.regionStart + i]
                            }
                    if (isDifferent) {
                        adapter.i = true
                    }
                }
            }
        }

        // The new state is stored and handed to h before any restart, so the restarted input reads
        // the updated state.
        adapter.o = newState
        adapter.h.f(newState)

        // The pending flag is cleared after restarting so the next update does not restart again
        // without a new change.
        if (adapter.i) {
            adapter.b.restartInput(view)
            adapter.i = false
        }
    }

    /**
     * Maps a cursor name to a system pointer icon and sets it on the host view; the name table is
     * built once and shared through Holder.iconMap.
     */
    fun applyPointerIcon(type: String) {
        val parent = target as Holder
        val view: View = parent.view as HostView
        val defaultIcon = 1000

        // Built lazily on first use; later calls reuse the same map.
        if (Holder.iconMap == null) {
            // Values are PointerIcon system type ids; 1000 is TYPE_DEFAULT and 0 is TYPE_NULL, and
            // several names share the same id.
            val icons = StringIntMap()
            icons.put(StringDecryptor.getDecryptedString("}zu}r"), 1010)
            icons.put(StringDecryptor.getDecryptedString("}zu~{"), 1013)
            icons.put(StringDecryptor.getDecryptedString("}zu~z"), defaultIcon)
            icons.put(StringDecryptor.getDecryptedString("}zu~y"), 1006)
            icons.put(StringDecryptor.getDecryptedString("}zu~x"), 1002)
            icons.put(StringDecryptor.getDecryptedString("}zu~\u007f"), 1001)
            icons.put(StringDecryptor.getDecryptedString("}zu~~"), 1011)
            icons.put(StringDecryptor.getDecryptedString("}zu~}"), 1012)
            icons.put(StringDecryptor.getDecryptedString("}zu~|"), 1020)
            icons.put(StringDecryptor.getDecryptedString("}zu~s"), 1021)
            icons.put(StringDecryptor.getDecryptedString("}zu~r"), 1003)
            icons.put(StringDecryptor.getDecryptedString("}zu\u007f{"), 1013)
            icons.put(StringDecryptor.getDecryptedString("~}{t"), 0)
            icons.put(StringDecryptor.getDecryptedString("}zu\u007fz"), 1012)
            icons.put(StringDecryptor.getDecryptedString("}zu\u007fy"), 1007)
            icons.put(StringDecryptor.getDecryptedString("{z{"), 1008)
            icons.put(StringDecryptor.getDecryptedString("}zu\u007fx"), 1014)
            icons.put(StringDecryptor.getDecryptedString("}zu\u007f\u007f"), 1015)
            val repeatedKey = StringDecryptor.getDecryptedString("}zu\u007f~")
            icons.put(repeatedKey, 1016)
            icons.put(StringDecryptor.getDecryptedString("}zu\u007f}"), 1017)
            icons.put(StringDecryptor.getDecryptedString("}zu\u007f|"), 1014)
            icons.put(StringDecryptor.getDecryptedString("}zu\u007fs"), 1014)
            icons.put(StringDecryptor.getDecryptedString("}zu\u007fr"), 1014)
            icons.put(StringDecryptor.getDecryptedString("}zux{"), 1015)
            icons.put(StringDecryptor.getDecryptedString("}zuxz"), 1015)
            icons.put(StringDecryptor.getDecryptedString("}zuxy"), 1015)
            // repeatedKey is put a second time here, so its final value is 1017, not the 1016
            // stored above.
            icons.put(repeatedKey, 1017)
            icons.put(StringDecryptor.getDecryptedString("}zuxx"), 1016)
            icons.put(StringDecryptor.getDecryptedString("}zux\u007f"), 1017)
            icons.put(StringDecryptor.getDecryptedString("}zux~"), 1016)
            icons.put(StringDecryptor.getDecryptedString("}zux}"), 1009)
            icons.put(StringDecryptor.getDecryptedString("}zux|"), 1004)
            icons.put(StringDecryptor.getDecryptedString("}zuxs"), 1018)
            icons.put(StringDecryptor.getDecryptedString("}zuxr"), 1019)
            Holder.iconMap = icons
        }

        // Names missing from the table fall back to the default icon, 1000.
        val iconId = Holder.iconMap.getOrDefault(type, defaultIcon) as Int
        view.setPointerIcon(PointerIcon.getSystemIcon((parent.view as HostView).context, iconId))
    }

    /**
     * Binds the input handler to a new client: the previous text state h is detached before being
     * replaced, and the new one is attached last.
     */
    fun setupTextInput(serviceId: Int, control: LayoutNode) {
        val handler = target as i_2

        // d() runs before the new control and client target are stored.
        handler.d()
        handler.f = control
        handler.e = ClientTarget(2, serviceId, 5)
        // Detaches the handler from the old editing state before it is replaced below.
        handler.h.e(handler)

        val autofill = control.autofill
        // The new state is seeded from the control's autofill edit state when present, otherwise
        // it starts from null.
        handler.h = f_2(
            if (autofill != null) autofill.editState as StyleSpec? else null,
            handler.a
        )
        handler.e(control)
        // Forces the next updateEditingState call to restart input for the new client.
        handler.i = true

        // Reads the client target after e(control) has run.
        if (handler.e.type == 3) {
            handler.p = false
        }

        // Clears the rect updateClipRect writes, so bounds from the previous client are not
        // reused.
        handler.m = null
        handler.h.a(handler)
    }

    /**
     * Returns the string under key, or under the key with its prefix rewritten when only that form
     * exists. A missing key, or a value that is not a string, gives null.
     */
    fun getStringValue(key: String): String? {
        val bundle = target as Bundle
        var actualKey = key
        if (!bundle.containsKey(key)) {
            val prefix = StringDecryptor.getDecryptedString("yrsz")
            // The rewritten key is used only when the original is absent and the rewritten one
            // exists; otherwise the original key is read.
            if (key.startsWith(prefix)) {
                val replaced = key.replace(prefix, StringDecryptor.getDecryptedString("yrs{"))
                if (bundle.containsKey(replaced)) {
                    actualKey = replaced
                }
            }
        }
        return bundle.getString(actualKey)
    }

    /**
     * True when the value equals a fixed string or parses as "true" ignoring case; a missing value
     * gives false.
     */
    fun getBoolean(key: String): Boolean {
        val value = getStringValue(key)
        return value == StringDecryptor.getDecryptedString("\u007f{ry") ||
               java.lang.Boolean.parseBoolean(value)
    }

    /**
     * Null when the value is missing, empty or not an integer; for example "12" gives 12, while
     * "1.5" is logged and gives null.
     */
    fun getInteger(key: String): Int? = getStringValue(key)?.let { str ->
        if (TextUtils.isEmpty(str)) null else try {
            str.toInt()
        } catch (e: NumberFormatException) {
            val msg = StringBuilder(StringDecryptor.getDecryptedString("}zuy{"))
                .append(stripPrefix(key))
                .append(StringDecryptor.getDecryptedString("tzv"))
                .append(str)
                .append(StringDecryptor.getDecryptedString("}zuyz"))
                .toString()
            LogHelper.log(StringDecryptor.getDecryptedString("yrqx"), msg)
            null
        }
    }

    /**
     * Same parsing rules as getInteger, but reads a fixed key and accepts the full Long range.
     */
    fun getLong(): Long? {
        val key = StringDecryptor.getDecryptedString("}zuz~")
        return getStringValue(key)?.let { str ->
            if (TextUtils.isEmpty(str)) null else try {
                str.toLong()
            } catch (e: NumberFormatException) {
                val msg = StringBuilder(StringDecryptor.getDecryptedString("}zuy{"))
                    .append(stripPrefix(key))
                    .append(StringDecryptor.getDecryptedString("tzv"))
                    .append(str)
                    .append(StringDecryptor.getDecryptedString("}zuz}"))
                    .toString()
                LogHelper.log(StringDecryptor.getDecryptedString("yrqx"), msg)
                null
            }
        }
    }

    /**
     * Parses the value as a JSON array; malformed JSON is logged with the shortened key and gives
     * null.
     */
    fun getJsonArray(key: String): JSONArray? = getStringValue(key)?.let { str ->
        if (TextUtils.isEmpty(str)) null else try {
            JSONArray(str)
        } catch (e: JSONException) {
            val msg = StringBuilder(StringDecryptor.getDecryptedString("}zuyy"))
                .append(stripPrefix(key))
                .append(StringDecryptor.getDecryptedString("yy"))
                .append(str)
                .append(StringDecryptor.getDecryptedString("}zuyx"))
                .toString()
            LogHelper.log(StringDecryptor.getDecryptedString("yrqx"), msg)
            null
        }
    }

    /**
     * Reads a three-element JSON array: a colour string followed by two integers. Any deviation is
     * logged and gives null.
     */
    fun getColorTriple(): IntArray? {
        val suffix = StringDecryptor.getDecryptedString("}zuy\u007f")
        val prefix = StringDecryptor.getDecryptedString("}zuy~")
        val tag = StringDecryptor.getDecryptedString("yrqx")
        val json = getJsonArray(StringDecryptor.getDecryptedString("}zuy}")) ?: return null
        return try {
            // Exactly three elements are required; any other length goes to the JSON catch below.
            if (json.length() != 3) throw JSONException(StringDecryptor.getDecryptedString("}zuys"))
            IntArray(3).apply {
                // parseColor throws IllegalArgumentException for unknown colour strings, and
                // opaque black is also rejected; both are handled by the second catch.
                this[0] = Color.parseColor(json.optString(0)).also {
                    if (it == Color.BLACK) throw IllegalArgumentException(StringDecryptor.getDecryptedString("}zuy|"))
                }
                // optInt yields 0 for entries that are not numbers, so only the colour entry is
                // validated; for example ["#ff0000", 5, 10] gives [0xFFFF0000, 5, 10].
                this[1] = json.optInt(1)
                this[2] = json.optInt(2)
            }
        } catch (e: JSONException) {
            LogHelper.log(
                tag,
                StringBuilder(prefix).append(json).append(suffix).toString()
            )
            null
        } catch (e: IllegalArgumentException) {
            LogHelper.log(
                tag,
                StringBuilder(prefix).append(json)
                    .append(StringDecryptor.getDecryptedString("xzwt")).append(e.message)
                    .append(suffix).toString()
            )
            null
        }
    }

    /**
     * Reads a JSON array of at least two numbers under a fixed key; fewer elements are logged and
     * give null.
     */
    fun getLongArray(): LongArray? {
        val key = StringDecryptor.getDecryptedString("}zu{y")
        val json = getJsonArray(key) ?: return null
        return try {
            if (json.length() <= 1) throw JSONException(StringDecryptor.getDecryptedString("}zu{x"))
            // optLong yields 0 for entries that are not numbers instead of failing.
            LongArray(json.length()) { json.optLong(it) }
        } catch (e: JSONException) {
            LogHelper.log(
                StringDecryptor.getDecryptedString("yrqx"),
                StringBuilder(StringDecryptor.getDecryptedString("}zu{\u007f")).append(json)
                    .append(StringDecryptor.getDecryptedString("}zu{~")).toString()
            )
            null
        } catch (e: NumberFormatException) {
            LogHelper.log(
                StringDecryptor.getDecryptedString("yrqx"),
                StringBuilder(StringDecryptor.getDecryptedString("}zu{\u007f")).append(json)
                    .append(StringDecryptor.getDecryptedString("}zu{~")).toString()
            )
            null
        }
    }

    /**
     * Reads a JSON array under key plus a fixed suffix and converts each element to a string;
     * these become the format arguments in getLocalizedString.
     */
    fun getStringArray(key: String): Array<out Any?>? {
        val actualKey = key.plus(StringDecryptor.getDecryptedString("}zuyr"))
        val json = getJsonArray(actualKey) ?: return null
        return Array(json.length()) { json.optString(it) }
    }

    /**
     * Reads the value under key with a fixed suffix appended; getLocalizedString treats it as a
     * string resource name.
     */
    fun getPrefixedString(key: String): String? = getStringValue(
        key.plus(StringDecryptor.getDecryptedString("}zuz\u007f"))
    )

    /**
     * Returns the literal value under key when it is non-empty; otherwise it looks up a string
     * resource whose name is stored under the suffixed key, formatting it with any stored
     * arguments.
     */
    fun getLocalizedString(resources: Resources, defPackage: String, key: String): String? {
        val direct = getStringValue(key)
        if (!TextUtils.isEmpty(direct)) return direct

        val stringName = getPrefixedString(key)
        if (TextUtils.isEmpty(stringName)) return null

        // getIdentifier returns 0 when no resource has that name and type in defPackage.
        val resourceId = resources.getIdentifier(stringName, StringDecryptor.getDecryptedString("z~w"), defPackage)
        val suffix = StringDecryptor.getDecryptedString("}zuz|")
        val tag = StringDecryptor.getDecryptedString("yrqx")

        // An unknown resource name is logged and gives null rather than an empty string.
        return if (resourceId == 0) {
            val msg = stripPrefix(key.plus(StringDecryptor.getDecryptedString("}zuz\u007f"))) +
                    StringDecryptor.getDecryptedString("}zuzs") + key + suffix
            LogHelper.log(tag, msg)
            null
        } else {
            val formatArgs = getStringArray(key)
            // Without stored arguments the resource is returned as-is, with no formatting applied.
            if (formatArgs == null) {
                resources.getString(resourceId)
            } else {
                try {
                    // Throws MissingFormatArgumentException when the resource needs more arguments
                    // than were stored; that case is logged with the arguments and gives null.
                    resources.getString(resourceId, *formatArgs)
                } catch (e: MissingFormatArgumentException) {
                    LogHelper.log(
                        tag,
                        StringBuilder(StringDecryptor.getDecryptedString("}zuzr"))
                            .append(stripPrefix(key)).append(StringDecryptor.getDecryptedString("yy"))
                            .append(formatArgs.contentToString())
                            .append(suffix)
                            .toString(),
                        e
                    )
                    null
                }
            }
        }
    }

}
