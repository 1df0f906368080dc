/*
 * Serves several unrelated roles picked by constructor: a bounded identity stack, a lazily loaded
 * media codec list, a single-id result source, a pool-slot listener, a keyed digest, a dialog
 * builder and a callback registrar. data and size are reread per role, holding the array and
 * count, source and id, codec and output length, themed context and theme, or holder and slot key.
 * Each method casts data to its own role's type, so calling it on an instance built for another
 * role fails at the cast.
 */
package support

import android.content.Context
import android.content.DialogInterface
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Message
import android.util.SparseArray
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertController
import app.security.StringDecryptor.getDecryptedString
import app.callbacks.Strings
import app.callbacks.ViewModelHolder
import codecs.CodecList
import completion.Callback
import completion.CallbackRegistrar
import dialog.DialogBuilder
import dialog.DialogParams
import dialog.ItemClickListener
import dialog.SimpleListAdapter
import dialog.ThemedContext
import app.dispatch.Preconditions
import app.dispatch.SparseArrays
import encoding.NonceGenerator
import futures.ResultHandle
import app.crypto.mac.ByteCodec
import pipeline.ContentItem
import pipeline.PipelineListener
import pipeline.ResultValue
import app.pool.PoolSlot
import app.pool.PoolTask
import results.ErrorFactory
import results.FailedResult
import results.ResultFactory
import sources.ResultSource
import app.crypto.stream.StreamMac
import java.util.Collections

class MultiHolder : CallbackRegistrar, ResultSource, PipelineListener, CodecList {
    // Selects the role of this instance; only kind 5 has its own toString form.
    @JvmField val kind: Int
    @JvmField var data: Any?
    @JvmField var size: Int

    /**
     * Stack role: the argument is the capacity used by push and pop, while kind is always 9; a
     * capacity of zero or less fails require with IllegalArgumentException before anything is
     * allocated.
     */
    constructor(kind: Int) {
        this.kind = 9
        require(kind > 0) { getDecryptedString("}{sz") }
        this.data = arrayOfNulls<Any?>(kind)
        this.size = 0
    }

    /**
     * The Byte only separates this overload from the capacity one. Kind 8 starts as a list holding
     * one null with size 1; other kinds leave data null and size 0, ready for the codec methods'
     * lazy load.
     */
    constructor(kind: Int, dummy: Byte) {
        this.kind = kind
        when(kind)
        {
            8 ->
            {
                this.size = 1
                this.data = Collections.singletonList(null)
            }

            else ->
            {
                this.size = 0
                this.data = null
            }
        }
    }

    constructor(size: Int, item: ContentItem) {
        this.kind = 7
        this.size = size
        this.data = arrayOf<ContentItem>(item)
    }

    /**
     * This and the next constructor differ only in argument order, which keeps their signatures
     * distinct.
     */
    constructor(size: Int, data: Any?, kind: Int) {
        this.kind = kind
        this.size = size
        this.data = data
    }

    constructor(data: Any?, size: Int, kind: Int) {
        this.kind = kind
        this.size = size
        this.data = data
    }

    /**
     * size becomes the index the descriptor gives name, so getIds and getResult expose the source
     * under that one id; a null descriptor or an unknown name throws IllegalArgumentException.
     */
    constructor(source: ComponentSource, name: String?) {
        this.kind = 2
        val queue = source.descriptor() ?: throw IllegalArgumentException(getDecryptedString("}{st"))
        this.size = (queue.index().positions[name] as Int?) ?: throw IllegalArgumentException(getDecryptedString("}{s{"))
        this.data = source
    }

    constructor(first: ContentItem, second: ContentItem)
    {
        this.kind = 7
        this.size = 62
        this.data = arrayOf(first, second)
    }

    /**
     * The theme resolved from 0 is resolved once more to wrap the context, and the first result is
     * kept in size for buildDialog.
     */
    constructor(context: Context) {
        this.kind = 10
        val theme = DialogBuilder.resolveTheme(context, 0)
        this.data = ThemedContext(ContextThemeWrapper(context, DialogBuilder.resolveTheme(context, theme)))
        this.size = theme
    }

    constructor(params: ArrayList<*>?) {
        this.kind = 8
        this.data = params
        this.size = 0
    }

    override fun onResult(value: ResultValue?) {
        val obj = data as ViewModelHolder
        val result = value ?: ResultValue.fallback(value)
        val liveData = obj.events
        liveData.post(result)
    }

    /**
     * First use replaces a null data with MediaCodecList(size).codecInfos, size acting as the list
     * kind (0 REGULAR_CODECS, 1 ALL_CODECS), and caches it; getCodecCount shares this load. index
     * is unchecked, so out-of-range values throw ArrayIndexOutOfBoundsException.
     */
    override fun getCodecInfoAt(index: Int): MediaCodecInfo {
        if (data as Array<MediaCodecInfo>? == null) {
            data = MediaCodecList(size).codecInfos
        }
        return (data as Array<MediaCodecInfo>)[index]
    }

    /**
     * Only size, the single id from getIds, yields the source; any other id returns a FailedResult
     * wrapping IllegalArgumentException instead of throwing.
     */
    override fun getResult(id: Int) : ResultHandle {

        if(id==size)
        {
            return ResultFactory.of(data as ComponentSource)
        }

        var e:Exception = IllegalArgumentException(getDecryptedString("}{su"))
        val errorFactory: ErrorFactory = ResultFactory.defaultErrorFactory
        return FailedResult(e)
    }
    override fun getIds() : List<Int>
    {
        return java.util.Collections.singletonList(size)
    }

    override fun onStart() {}

    override fun isFeatureRequired(feature: String, codecCapabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return codecCapabilities.isFeatureRequired(feature)
    }

    override fun getCodecCount(): Int {
        if (data as Array<MediaCodecInfo>? == null) {
            data = MediaCodecList(size).codecInfos
        }
        return (data as Array<MediaCodecInfo>).size
    }

    override fun isFeatureSupported(feature: String, mimeType: String, codecCapabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return codecCapabilities.isFeatureSupported(feature)
    }

    override fun secureDecodersExplicit(): Boolean {
        return true
    }

    /**
     * objectData must be exactly size bytes and nonce exactly 32, else IllegalArgumentException;
     * then computeDigest runs with label 3. With size 16, a 16-byte object gives a 16-byte result
     * and a 15-byte one is rejected.
     */
    fun seal(objectData: ByteArray, nonce: ByteArray): ByteArray {


        if (objectData.size != size) throw  IllegalArgumentException(getDecryptedString("}{u"))
        if (nonce.size != 32) throw  IllegalArgumentException(getDecryptedString("}{p|"))

        return computeDigest(objectData, 3, nonce)
    }

    /**
     * size is this slot's key in the pool; all work runs under the pool's lock so the ended flags,
     * allEnded and activeIndex change together.
     */
    override fun onEnded() {
        val obj = data as ViewModelHolder
        val i = size
        val reader = obj.pool
        synchronized(reader) {
            Preconditions.checkState(
                SparseArrays.contains(
                    reader.slots,
                    i
                )
            )
            Preconditions.checkState(reader.activeIndex!= -1);
            var slot =
                reader.slots[i] as PoolSlot
            slot.ended = true
            var z = true
            var i2 = 0
            // allEnded is true only if no slot is unfinished; the scan stops at the first
            // unfinished one.
            while (true) {
                if (i2 >= reader.slots.size()) {
                    break
                }
                if (!(
                            reader.slots.valueAt(i2) as PoolSlot
                            ).ended
                ) {
                    z = false
                    break
                } else {
                    i2++
                }
            }
            reader.allEnded = z
            // Example: keys 0 and 1, slot 1 already ended, active slot 0 ends with nothing
            // pending; the pool advances, every slot has ended, so owner.onAllEnded() runs and the
            // method returns.
            if (((reader.slots[reader.activeIndex] as PoolSlot).pending).isEmpty()) {
                if (i == reader.activeIndex) {
                    reader.advance()
                }
                if (z) {
                    reader.owner.onAllEnded()
                    return
                }
            }
            // activeIndex may have moved through advance(); a non-active slot left with exactly
            // one pending entry gets a PoolTask posted.
            if (i != reader.activeIndex && ((reader.slots[i]
                                as PoolSlot).pending).size == 1) {
                reader.scheduler.post(
                    PoolTask(
                        reader,
                        0
                    )
                )
            }
        }
    }

    override fun onValues(first: Int, second: Int) {}

    /**
     * Nulls the popped cell so the array drops its reference; an empty stack gives null. push
     * never stores null, so the !! fails only if the array was filled another way.
     */
    fun pop(): Any? {
        if (size > 0) {
            val lastIndex = size - 1
            val result: Any? = (data as Array<Any?>)[lastIndex]!!
            (data as Array<Any?>)[lastIndex] = null
            size = size - 1
            return result
        }
        return null
    }

    /**
     * Writes the block NonceGenerator makes from size and label, then data, then nonce, so
     * reordering the writes changes the output. The size-byte result comes from doOutput for a
     * StreamMac and from read for other codecs; the codec is this.data, shadowed here by the data
     * parameter.
     */
    fun computeDigest(
        data: ByteArray,
        label: Int,
        nonce: ByteArray
    ): ByteArray {
        val outputSize: Int = this.size;
        val array: ByteArray = NonceGenerator.generate(outputSize, label);
        val length: Int = array.size;
        val codec: ByteCodec = this.data as ByteCodec
        codec.write(array, length);
        codec.write(data, data.size);
        codec.write(nonce, nonce.size);
        val resultBuffer = ByteArray(outputSize)

        if(codec is StreamMac)
        {
            codec.doOutput(resultBuffer,outputSize)
        }
        else{
            codec.read(resultBuffer);
        }

        return resultBuffer
    }

    /**
     * Copies only the set parts of the ThemedContext into a DialogBuilder using the theme kept in
     * size. A custom title view wins over title and icon; the positive button gets a handler
     * message only when a listener exists.
     */
    fun buildDialog(): DialogBuilder {
        val themedContext = data as ThemedContext
        val alert: DialogBuilder = DialogBuilder(
            themedContext.context,
            size
        )
        val view: View? = themedContext.customTitleView
        val dialogParams: DialogParams = alert.params
        if (view != null) {
            dialogParams.customTitleView = view
        } else {
            themedContext.title?.let {
                dialogParams.title = it
                val alertController: TextView? = dialogParams.titleView
                alertController?.text = it
            }
            themedContext.icon?.let {
                dialogParams.icon = it
                val iconView: ImageView? = dialogParams.iconView
                if (iconView != null) {
                    iconView.visibility = View.VISIBLE
                    dialogParams.iconView.setImageDrawable(it)
                }
            }
        }
        themedContext.positiveButtonText?.let {
            val message: Message? = if (themedContext.positiveButtonListener != null) {
                alert.params.handler.obtainMessage(DialogInterface.BUTTON_POSITIVE, themedContext.positiveButtonListener)
            } else {
                null
            }
            dialogParams.positiveButtonText = it
            dialogParams.positiveButtonMessage = message
        }
        // Single-choice contexts get the single-choice item layout and CHOICE_MODE_SINGLE; item
        // clicks are wired only when onClickListener is set.
        if (themedContext.adapter != null) {
            val recycleListView: AlertController.RecycleListView = themedContext
                .inflater
                .inflate(dialogParams.listLayout, null) as AlertController.RecycleListView
            val simpleListItemResId: Int =
                if (themedContext.isSingleChoice) dialogParams.singleChoiceItemLayout else dialogParams.listItemLayout;
            val listAdapter: Any? = themedContext.adapter
            dialogParams.adapter = if (listAdapter == null) {
                SimpleListAdapter(
                    themedContext.context,
                    simpleListItemResId,
                    android.R.id.text1,
                    null as Array<Any?>?
                )
            } else {
                listAdapter as ListAdapter
            }
            dialogParams.checkedItem = themedContext.checkedItem
            if (themedContext.onClickListener != null) {
                recycleListView.setOnItemClickListener(
                    ItemClickListener(themedContext, dialogParams)
                )
            }
            if (themedContext.isSingleChoice) {
                recycleListView.choiceMode = ListView.CHOICE_MODE_SINGLE
            }
            dialogParams.listView = recycleListView
        }
        themedContext.view?.let {
            dialogParams.contentView = it
            dialogParams.hasViewSpacing = false
        }

        // Every dialog built here is cancelable, closes on outside touch and has no cancel or
        // dismiss listener; a key listener is added only when one is set.
        alert.setCancelable(true)
        alert.setCanceledOnTouchOutside(true)
        alert.setOnCancelListener(null)
        alert.setOnDismissListener(null)
        themedContext.keyListener?.let {
            alert.setOnKeyListener(it)
        }

        return alert;
    }
    /**
     * Stores callback under key size in the connection's SparseArray while holding its lock,
     * replacing any earlier callback at that key, and returns a string of a fixed prefix, size and
     * a fixed suffix.
     */
    override fun attach(callback: Callback): String {
        val o = data as ConnectionInfo
        synchronized(o.lock) {
            (o.callbacks as SparseArray<Callback>).put(size, callback)
        }
        return Strings.joinWithSuffix(StringBuilder(getDecryptedString("}{p~")), size, getDecryptedString("~{r"))
    }

    override fun onTimestamp(value: Long) {}

    /**
     * Duplicates are found by identity (===), over filled cells only, and throw
     * IllegalStateException. A full array drops the item without error: capacity 2 holding two
     * items stays at size 2 after a third push.
     */
    fun push(item: Any) {
        for (index in 0 until size) {
            if ((data as Array<Any?>)[index] === item) {
                throw IllegalStateException(getDecryptedString("}{px"))
            }
        }
        if (size < (data as Array<Any?>).size) {
            (data as Array<Any?>)[size] = item
            size = size + 1
        }
    }

    /**
     * Only kind 5 is custom: size from -1 to 6 picks a fixed text, 0 also embeds data between a
     * prefix and a suffix, and any other size gives an empty string.
     */
    override fun toString(): String {
        if (kind != 5) return super.toString()

        val sb = StringBuilder()
        when (size)
        {
            -1 -> sb.append(getDecryptedString("}{q~"))
            0 -> {
                sb.append(getDecryptedString("}{q}"))
                sb.append(data)
                sb.append(getDecryptedString("~{r"))
            }
            1 -> sb.append(getDecryptedString("}{q|"))
            2 -> sb.append(getDecryptedString("}{pu"))
            3 -> sb.append(getDecryptedString("}{pt"))
            4 -> sb.append(getDecryptedString("}{p{"))
            5 -> sb.append(getDecryptedString("}{pz"))
            6 -> sb.append(getDecryptedString("}{py"))
        }
        return sb.toString()
    }

}
