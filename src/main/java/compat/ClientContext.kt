/*
 * Each instance holds one `value`, and its type depends on which constructor built it; every
 * interface method casts `value` to the type it needs, so calling a method on an instance built
 * for a different role throws ClassCastException. One role resumes a coroutine `Continuation` from
 * a Retrofit callback. Others forward toolbar menu events, react to LiveData changes and handle
 * failures. Another writes BER-style tag, length and content bytes into a `ByteArrayOutputStream`,
 * where `writeTag` or `writeRawByte`, then `writeLength`, then the content must be called in that
 * order for each element.
 */
package compat

import mitt.NorthBank.LogHelper
import android.content.ClipDescription
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import app.security.StringDecryptor
import com.google.android.gms.tasks.OnFailureListener
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import app.bridge3.ProxyAdapter
import app.http.CallFuture
import app.menu.MenuModel
import app.menu.MenuModelCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.android.gms.common.internal.Preconditions
import com.google.common.util.concurrent.FutureCallback
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response

open class ClientContext : CallAdapter<Any?, Any>, Callback<Any?>, MenuModelCallback, OnFailureListener,
        Observer<Any?>, o0.j_2, FutureCallback<Any?> {

    /**
     * Set once per constructor and never reassigned; all overridden methods read their state only
     * through casts of this field.
     */
    @JvmField
    val value: Any?

    constructor() {
        value = AtomicBoolean(false)
    }

    constructor(context: Context) {
        val SHARED_PREFS_FILENAME = StringDecryptor.getDecryptedString("}yqux")

        // Mode 0 is `Context.MODE_PRIVATE`.
        val sharedPrefs: SharedPreferences = context.getSharedPreferences(SHARED_PREFS_FILENAME, 0)

        this.value = sharedPrefs

        val MARKER_FILE_NAME = StringDecryptor.getDecryptedString("}yqu\u007f")

        // Files here are left out of automatic backup, so if the marker is missing while
        // preferences already hold entries, those entries are treated as stale and cleared.
        val noBackupFolder: File? = ContextCompat.getNoBackupFilesDir(context)

        val markerFile = File(noBackupFolder, MARKER_FILE_NAME)

        if (!markerFile.exists()) {

            try {
                // `createNewFile` returns false if another caller created the marker first, so
                // only the caller that creates it can clear the preferences.
                if (markerFile.createNewFile()) {

                    // Clear any preferences stored before the marker file was created.
                    var empty: Boolean

                    synchronized(this) {
                        empty = sharedPrefs.all.isEmpty()
                    }

                    if (!empty) {

                        LogHelper.log(
                                StringDecryptor.getDecryptedString("{~v"),
                                StringDecryptor.getDecryptedString("}yqu~")
                        )

                        synchronized(this) {
                            // `commit` writes synchronously, so the clear is on disk before the
                            // constructor returns.
                            sharedPrefs.edit().clear().commit()
                        }
                    }
                }
            } catch (e: IOException) {

                // A failed marker creation is only logged, and only when debug logging is on; the
                // preferences are then left untouched and the check runs again on the next
                // construction.
                if (Log.isLoggable(StringDecryptor.getDecryptedString("{~v"), Log.DEBUG)) {
                    LogHelper.log(
                            StringDecryptor.getDecryptedString("{~v"),
                            StringBuilder(StringDecryptor.getDecryptedString("}yqu}")).append(e.message).toString()
                    )
                }
            }

        }
    }

    constructor(value: Any?) {
        this.value = value
    }

    constructor(uri: Uri, description: ClipDescription, otherUri: Uri) {

        // From API 25 the value is a `j0.f_2`, below that a `V1.h_2`, so code reading `value` must
        // expect either type.
        if (Build.VERSION.SDK_INT >= 25) {

            value = j0.f_2(uri, description, otherUri)

        } else {

            value = V1.h_2(uri, description, otherUri, 13)

        }
    }

    constructor(result: e3.c_2) {
        // A null `result` throws NullPointerException here, so `value` is never null for this
        // constructor.
        Preconditions.checkNotNull(result)
        value = result
    }

    constructor(source: h2.e_2) {
        val config = source.x(y.a_2::class.java) as y.a_2?
        if (config == null) {
            // `value` stays null when `source` returns no `y.a_2`, so later casts of `value` must
            // allow null.
            value = null
        } else {
            value = config.a
        }
    }

    constructor(holder: h4.a_2) {
        Collections.synchronizedMap(HashMap<Any, Any>())
        value = holder
    }

    companion object {

        /**
         * Null arguments are concatenated as the text "null", not skipped.
         */
        @JvmStatic
        fun joinPair(
            first: String?,
            second: String?
        ): String =
                first + StringDecryptor.getDecryptedString("}yp}z") + second + StringDecryptor.getDecryptedString("}yqu|")

    }

    // Kotlin reads the store's a(transform, continuation) as a suspending a(transform).
    override suspend fun a(p: Function2<Any?, Continuation<Any?>, Any?>): Any? {
        // The transform is wrapped with a null second argument, then handed to the `o0.j_2` held
        // in `value`.
        val wrapped = s0.c_2(p, null)
        return (value as o0.j_2).a(wrapped)
    }

    /**
     * Both this and `asNestedOutput` wrap the same buffer, so their output interleaves with bytes
     * written directly through this instance; they differ only in the 0 or 1 passed to
     * `ResultTask`.
     */
    fun asOutputStream(): ResultTask =
            ResultTask(value as ByteArrayOutputStream, 0)

    fun asNestedOutput(): ClientContext =
            ResultTask(value as ByteArrayOutputStream, 1)

    @Throws(IOException::class)
    open fun writeRawByte(byteValue: Int) {
        (value as ByteArrayOutputStream).write(byteValue)
    }

    @Throws(IOException::class)
    open fun writeLengthPrefixed(data: ByteArray, tag: Int) {
        // The tag is written as a single raw byte, so this suits only tags whose identifier fits
        // in one byte.
        writeRawByte(tag)
        writeLength(data.size)
        (value as ByteArrayOutputStream).write(data)
    }

    override fun adapt(c: Call<Any?>): Any {
        val channelFlow = CallFuture<Any?>(c)
        // The request is enqueued before `adapt` returns, so it starts as soon as the call is
        // adapted, not when the result is first read.
        c.enqueue(ProxyAdapter(channelFlow, 5))
        return channelFlow
    }

    override fun getData(): Flow<Any?> =
            (value as o0.j_2).data

    @Throws(IOException::class)
    fun writeMessage(message: Asn1Primitive) {
        val out =
                Callback(value as ByteArrayOutputStream)
        // `enabled` is set before encoding starts, so the whole message is written with it on.
        out.enabled = true
        message.encode(out)
    }

    // Lengths up to 127 take one byte; longer ones are written as a byte count with the high bit set, then the bytes.
    @Throws(IOException::class)
    fun writeLength(length: Int) {
        if (length > 127) {
            var size = 1
            var remaining = length

            while (true) {
                remaining = remaining ushr 8
                if (remaining == 0) {
                    break
                }
                size++
            }

            // For example, length 300 gives size 2 (300 ushr 8 is 1, then 0), so the bytes are
            // 0x82, 0x01, 0x2C, written high byte first by the loop below.
            writeRawByte((size or 0x80).toByte().toInt())

            var i = (size - 1) * 8

            while (i >= 0) {
                writeRawByte((length shr i).toByte().toInt())
                i -= 8
            }
        } else {
            writeRawByte(length.toByte().toInt())
        }
    }

    override fun onItemSelected(menu: MenuModel, item: MenuItem): Boolean {

        // Returns false when no callback is set. Otherwise the toolbar's own handler goes first,
        // and `w0` is consulted only if that handler returns false.
        val presenterCallback = (value as ActionMenuView).o0

        if (presenterCallback != null) {

            val toolbar = (presenterCallback as i.z_2).a as Toolbar

            val handled = toolbar.u0.onMenuItemSelected(item)

            if (handled) {
                return true
            }

            val itemListener = toolbar.w0

            if (itemListener != null) {
                return ((itemListener as ProxyAdapter).target as i.H_2).b.onMenuItemSelected(0, item)
            }
        }

        return false
    }

    /**
     * Retrofit calls this for any HTTP response, error status codes included, so the coroutine
     * gets the `Response` and must check its status itself.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        (value as Continuation<Any?>).resumeWith(Result.success(response))
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {

        // Network and conversion errors resume the coroutine with this exception.
        val failure = Result.failure<Any?>(t)

        (value as Continuation<Any?>).resumeWith(failure)
    }

    override fun responseType(): Type =

            value as Type

    @Throws(IOException::class)
    fun writeTo(source: Asn1Source?) {
        // A null source fails with IOException; otherwise the source is turned into a primitive
        // that encodes itself through this instance.
        if (source != null) source.toPrimitive().encode(this) else throw IOException(StringDecryptor.getDecryptedString("}yqy}"))
    }

    // Tag numbers of 31 and above follow a 0x1f marker, base-128 with the high bit on all but the last byte.
    @Throws(IOException::class)
    open fun writeTag(tagType: Int, tagNumber: Int) {
        if (tagNumber < 31) {
            writeRawByte(tagType or tagNumber)
        } else {
            writeRawByte(tagType or 0x1f)
            if (tagNumber < 128) {
                writeRawByte(tagNumber)
            } else {
                // Five 7-bit groups cover any non-negative Int. For tag 200, `tmp[4]` gets 0x48,
                // then `tagNum` becomes 1 and `tmp[3]` gets 0x81, so 0x81 0x48 follows the marker
                // byte.
                val tmp = ByteArray(5)
                var tagNum = tagNumber
                var pos = 4
                tmp[pos] = (tagNum and 0x7F).toByte()
                while (tagNum >= 128) {
                    tagNum = tagNum shr 7
                    tmp[--pos] = (tagNum and 0x7F or 0x80).toByte()
                }
                (value as ByteArrayOutputStream).write(tmp, pos, tmp.size - pos)
            }
        }
    }

    override fun onFailure(e: Exception) {
        (value as o5.c_2).b.b(e, StringDecryptor.getDecryptedString("t\u007fpu"), e.message)
    }

    /**
     * Success is ignored; only failures are acted on.
     */
    override fun onSuccess(result: Any?) {}

    override fun onChanged(changed: Any?) {

        // Only true triggers work; false does nothing, and a null value makes the cast throw.
        if (changed as Boolean) {
            val fragment = value as r.q_2

            if (fragment.j0()) {
                fragment.o0(fragment.B(2131755142))
            }

            val viewModel = fragment.I0

            if (!viewModel.n) {
                LogHelper.log(
                        StringDecryptor.getDecryptedString("{\u007fu~"),
                        StringDecryptor.getDecryptedString("}yqus")
                )
            } else {
                // Falls back to a new `r.y_2` when the view model has no executor.
                val executor: Executor? = viewModel.d
                (executor ?: r.y_2()).execute(r.h_2(fragment, 0))
            }

            val viewModel2 = fragment.I0

            // `u` is created on first use so the update below never receives null.
            if (viewModel2.u == null) {
                viewModel2.u = MutableLiveData<Any?>()
            }

            r.A_2.i(viewModel2.u, false)
        }
    }

    override fun onFailure(e: Throwable) {

        val messagePrefix = StringDecryptor.getDecryptedString("}yqur")

        // The lock on `a` is held across the state read and the `b()` call, so the state cannot
        // change between the check and the action.
        synchronized((value as v.M_2).a) {

            ((value as v.M_2).e.a as v.X_2).p()

            val stateValue =
                    v.m_2.e((value as v.M_2).l)

            // `b()` runs only for states 3, 5 and 6, and never on cancellation; in every other
            // case `p()` is the only effect.
            if (
                    (stateValue == 3 || stateValue == 5 ||
                    stateValue == 6) &&
                    e !is CancellationException
            ) {

                LogHelper.log(
                        StringDecryptor.getDecryptedString("}\u007fz\u007f"),
                        messagePrefix + v.m_2.g(
                                (value as v.M_2).l
                        ),
                        e
                )

                (value as v.M_2).b()
            }
        }
    }

    override fun onModeChange(menu: MenuModel) {

        val callback = (value as ActionMenuView).j0

        // A null callback means mode changes are dropped.
        if (callback != null) {
            callback.onModeChange(menu)
        }

    }
}
