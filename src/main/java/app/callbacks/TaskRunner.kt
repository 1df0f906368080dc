/*
 * A Runnable whose run() switches on an integer type code and performs one small action on a
 * single target object, cast to the class that code expects. Codes 0 through 28 each have a
 * branch, and any other code falls to a final branch that treats the target as a Context. Many
 * branches read or change the target's own fields, sometimes under the target's lock. Several
 * guard with a flag or clear a field, so a second run does nothing. The public constructors either
 * fix the code or only swap argument order.
 */
package app.callbacks

import android.os.Handler
import android.os.LocaleList
import com.google.common.util.concurrent.SettableFuture
import java.util.concurrent.Future
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.HandlerThread
import android.os.Looper
import androidx.appcompat.app.a_2 as AppCompatDelegate
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.tasks.CallbackTask
import app.dispatch.MessageDispatcher
import app.dispatch.StateChecks
import app.events.PublishedEvent
import app.helpers.Helper
import app.jobs.Item
import app.locale.LocaleApplier
import app.messaging.PrefetchHolder
import app.observers.CompletionSink
import app.observers.Entry
import app.pending.Dispatcher
import app.pending.Holder
import app.pool.PoolHolder
import app.pool.PoolTask
import app.pool.Pools
import app.push.PushKey
import app.queues.SerialQueue
import app.reporting.ReportingPendingResult
import app.results.Pending
import app.results.ResultListener
import app.callbacks.PairTask
import app.security.StringDecryptor
import app.state.Listener
import app.support.FutureHolder
import app.support.ReportCode
import app.support.ResourceHolder
import app.support.Stoppable
import app.support.SyncTarget
import app.task.TaskEntry
import app.text.Logger
import app.work.WorkQueue
import com.google.firebase.messaging.FirebaseMessaging
import com.zenmebex.internal.ResultViewHolder
import com.zenmebex.internal.component15
import com.zenmebex.liveness.sdk.widgets.FaceFrameView
import notification.compat.ChannelUtil
import notification.compat.RecreateCallback
import notification.compat.RecreateHelper
import java.util.Locale
import java.util.concurrent.ExecutorService

/**
 * Runnable that performs one of several small tasks on [target], selected by [type].
 */
class TaskRunner private constructor(val type: Int, val target: Any) : Runnable {

    /**
     * The Int argument is ignored and the code is fixed at 22, whose branch only casts the target.
     */
    constructor(target: ResourcesCompat.FontCallback, unused: Int) : this(22, target)

    /**
     * The event argument is not stored; only the entry is kept, under code 21.
     */
    constructor(entry: Map.Entry<*, *>, event: PublishedEvent) : this(21, entry)

    /**
     * A target whose class does not match its code makes the cast in that branch throw
     * ClassCastException.
     */
    override fun run() {
        when (type) {
            0 -> {
                val params = target as SessionParams
                // The flag is set before any work, so the timeout error for a given SessionParams
                // is built and posted at most once.
                if (!params.started) {
                    params.started = true
                    val holder = params.holder
                    val timeout = params.timeout
                    val entries = Pools.entries
                    synchronized(Pools::class.java) {}
                    val locale = Locale.US
                    val message = StringDecryptor.getDecryptedString("xs{") + timeout +
                        StringDecryptor.getDecryptedString("xrr")
                    // The timeout message is wrapped in an IllegalStateException and tagged with
                    // error code 7002.
                    val result = ErrorInfo.wrap(IllegalStateException(message), 7002)
                    val task = (holder.controller as EkycServiceController).task
                    val alive = task.thread.isAlive
                    // Passes the task thread's liveness to StateChecks.check before a message is
                    // queued for that thread's handler.
                    StateChecks.check(StringDecryptor.getDecryptedString("~\u007fs"), alive)
                    val dispatcher = task.dispatcher
                    val pending = MessageDispatcher.obtainPending()
                    // The message carries what=4, arg1=2, arg2=0 and the wrapped error as obj.
                    pending.message = dispatcher.handler.obtainMessage(4, 2, 0, result)
                    pending.send()
                }
            }
            1 -> {
                val stepRunner = target as StepRunner
                try {
                    // A cancelled queue is left untouched, so no worker is released or started.
                    if (!stepRunner.queue.cancelled) {
                        stepRunner.queue.advance()
                        // Adds the weight of the step that just finished to the runner's running
                        // total.
                        stepRunner.elapsed += stepRunner.queue.weight
                        stepRunner.queue.worker.release()
                        val queue = stepRunner.queue
                        queue.running = false
                        // Wraps the step index. For example, with 3 steps and index 2, the index
                        // becomes 3, which equals the size, so it resets to 0 and cycles goes up
                        // by one.
                        if (++queue.index == queue.steps.size) {
                            val current = stepRunner.queue
                            current.index = 0
                            current.cycles++
                        }
                        val next = stepRunner.queue
                        val step = next.steps[next.index] as Step
                        val owner = stepRunner.queue
                        val options = owner.options
                        // Requires the current thread to have a Looper; otherwise the non-null
                        // assertion throws.
                        val looper = Looper.myLooper()!!
                        val listenerQueue = stepRunner.queue
                        // The next worker is built for the new step on this thread's looper and
                        // reports to the queue's listener.
                        owner.worker = options.createWorker(step, looper, listenerQueue, listenerQueue.listener)
                        stepRunner.queue.worker.start()
                    }
                } catch (e: RuntimeException) {
                    // Any RuntimeException while advancing fails the whole queue with code 1000.
                    stepRunner.queue.fail(ErrorInfo.create(1000, e))
                }
            }
            // Completes the future with a null value.
            2 -> {
                (target as SettableFuture<Any?>).set(null)
            }
            3 -> {
                val syncTarget = target as SyncTarget
                // Under the target's lock, clears the pending marker and hands over a stored
                // result at most once. When no result is stored, only the marker is cleared.
                synchronized(syncTarget.lock) {
                    syncTarget.pending = null
                    val result = syncTarget.pendingResult
                    if (result != null) {
                        syncTarget.pendingResult = null
                        syncTarget.deliver(result)
                    }
                }
            }
            4 -> {
                (target as ExecutorService).shutdown()
            }
            5 -> {
                (target as Stoppable).stop()
            }
            // quitSafely lets messages that are already due run before the thread's looper stops.
            6 -> {
                (target as HandlerThread).quitSafely()
            }
            7 -> {
                val resourceHolder = target as ResourceHolder
                synchronized(resourceHolder.lock) {
                    // The closed flag makes this close idempotent. The source is flushed before it
                    // is closed, and the wake lock and observer are released in the same locked
                    // step.
                    if (!resourceHolder.closed) {
                        resourceHolder.source.flush()
                        resourceHolder.source.close()
                        resourceHolder.wakeLock.release()
                        resourceHolder.observer.detach()
                        resourceHolder.closed = true
                    }
                }
            }
            // cancel(true) also interrupts the task if it is already running.
            8 -> {
                ((target as FutureHolder).future as Future<*>).cancel(true)
            }
            9 -> {
                val listener = target as Listener
                // Only an owner in state 2 is deactivated; any other state is left as is.
                if (listener.owner.state == 2) {
                    listener.owner.setActive(false)
                }
            }
            10 -> {
                (target as Future<*>).cancel(true)
            }
            11 -> {
                val helper = target as Helper
                // Wraps the helper in a TaskWrapper with code 9 and queues it on the helper's
                // serial executor.
                val taskWrapper = TaskWrapper(helper, 9)
                (helper.executor as SerialQueue).enqueue(taskWrapper)
            }
            // Posts an empty message with what=1 to the target handler.
            12 -> {
                (target as Handler).sendEmptyMessage(1)
            }
            13 -> (target as FaceFrameView).hideFlash()
            14 -> {
                val poolHolder = target as PoolHolder
                // Submits a PoolTask with code 4 to the holder's pool.
                val poolTask = PoolTask(poolHolder, 4)
                (poolHolder.pool as ExecutorService).submit(poolTask)
            }
            // Drains the queue from the front while nothing is current. With items [a, b] and
            // current null, this runs a, removes it, runs b, removes it, then returns. An item's
            // action that sets current stops the loop after that item is removed.
            15 -> while (true) {
                val workQueue = target as WorkQueue
                val items = workQueue.items
                if (items.isEmpty() || workQueue.current != null) return
                (items[0] as Item).action.run()
                items.removeAt(0)
            }
            16 -> {
                val taskEntry = target as TaskEntry
                val delivery = taskEntry.delivery
                // Finishes the delivery once and clears it, so later runs skip it.
                if (delivery != null) {
                    delivery.finish()
                    taskEntry.delivery = null
                }
            }
            17 -> {
                val reportingPendingResult = target as ReportingPendingResult
                // Reports a fresh result with 1028 and ReportCode(27), then flushes the handler.
                reportingPendingResult.report(reportingPendingResult.createResult(), 1028, ReportCode(27))
                reportingPendingResult.handler.flush()
            }
            18 -> {
                val entry = target as Entry
                // The done flag keeps the consumer from getting the value twice. A missing
                // consumer still leads to removal from the owner's items.
                if (!entry.done) {
                    val consumer = entry.consumer
                    if (consumer != null) {
                        consumer.accept(entry.value)
                    }
                    entry.owner.items.remove(entry)
                    entry.done = true
                }
            }
            // Completes the sink with null.
            19 -> (target as CompletionSink).complete(null)
            20 -> {
                val activity = target as Activity
                if (!activity.isFinishing) {
                    val version = Build.VERSION.SDK_INT
                    // On API 28 and up the activity is simply recreated.
                    if (version >= 28) {
                        val activityType = RecreateHelper.activityType
                        activity.recreate()
                    } else {
                        val activityType = RecreateHelper.activityType
                        // On API 26 and 27 the reflective invoke method must be present. Every
                        // level also needs at least one of the two field sets.
                        val needsRelaunch = version == 26 || version == 27
                        val invokeMethod = RecreateHelper.invokeMethod
                        // On API 26/27 the activity is relaunched through the activity thread;
                        // any failure falls back to a plain recreate
                        val recreated = if ((!needsRelaunch || invokeMethod != null) &&
                            (RecreateHelper.fieldsA != null || RecreateHelper.fieldsB != null)
                        ) {
                            try {
                                // Reads the token and instance reflectively. If either is null the
                                // result is false, which leads to a plain recreate below.
                                val token = RecreateHelper.tokenField.get(activity)
                                val instance = if (token == null) null else RecreateHelper.instanceField.get(activity)
                                if (token == null || instance == null) {
                                    false
                                } else {
                                    val application = activity.application
                                    val callback = RecreateCallback(activity)
                                    // The lifecycle callback is registered and posted with the
                                    // token before the relaunch. The finally block posts the
                                    // follow-up CallbackTask even when the relaunch throws.
                                    application.registerActivityLifecycleCallbacks(callback)
                                    val handler = RecreateHelper.handler
                                    handler.post(PairTask(5, callback, token))
                                    try {
                                        if (needsRelaunch) {
                                            // The reflective call takes the instance as receiver
                                            // plus nine arguments, the first of which is the
                                            // token.
                                            invokeMethod!!.invoke(instance, token, null, null, 0, false, null, null, false, false)
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        handler.post(CallbackTask(3, application, callback))
                                    }
                                    true
                                }
                            } catch (th: Throwable) {
                                // Any throwable from the reflective path counts as not recreated,
                                // so the activity is recreated directly.
                                false
                            }
                        } else {
                            false
                        }
                        if (!recreated) {
                            activity.recreate()
                        }
                    }
                }
            }
            21 -> {
                // The entry's key must be a PushKey. Its checker gates the call on the
                // FirebaseMessaging instance.
                val checker = ((target as Map.Entry<*, *>).key as PushKey).checker
                if (checker.isReady()) {
                    val store = FirebaseMessaging.l
                    (checker.target as FirebaseMessaging).k()
                }
            }
            // Only casts the target; nothing else happens for this code.
            22 -> target as ResourcesCompat.FontCallback
            23 -> {
                val pending = target as Pending
                val outcome = pending.outcome
                // A missing outcome does nothing. A non-null value goes to the success listeners;
                // otherwise the error goes to the failure listeners.
                if (outcome != null) {
                    val result = outcome.value
                    if (result != null) {
                        synchronized(pending) {
                            // Listeners are called on a copy of the list, so a listener that
                            // changes the list does not disturb the loop.
                            for (listener in ArrayList(pending.successListeners)) {
                                (listener as ResultListener).onResult(result)
                            }
                        }
                    } else {
                        val error = outcome.error
                        synchronized(pending) {
                            val listeners = ArrayList(pending.failureListeners)
                            // With no failure listeners, the error is logged instead of being
                            // dropped silently.
                            if (listeners.isEmpty()) {
                                Logger.error(StringDecryptor.getDecryptedString("xsz"), error)
                            } else {
                                for (listener in listeners) {
                                    (listener as ResultListener).onResult(error)
                                }
                            }
                        }
                    }
                }
            }
            // Asks the owner's font manager to prefetch its default fonts.
            24 -> (target as PrefetchHolder).owner.fonts.prefetchDefaultFontManager()
            25 -> {
                val lifecycleOwner = target as ProcessLifecycleOwner
                val resumed = lifecycleOwner.resumedCounter
                val registry = lifecycleOwner.registry
                // ON_PAUSE is sent only when no activity is resumed. ON_STOP also needs zero
                // started activities and a pause already sent. For example, resumed=0 and
                // started=0 send both, while resumed=1 with no earlier pause sends neither.
                if (resumed == 0) {
                    lifecycleOwner.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (lifecycleOwner.startedCounter == 0 && lifecycleOwner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    lifecycleOwner.stopSent = true
                }
            }
            // Scrolls the given result view holder to its bottom.
            26 -> component15.scrollToBottom(target as ResultViewHolder)
            27 -> {
                val holder = target as Holder
                val runnable = holder.runnable
                // Runs the stored runnable once and clears it, so a repeated run does nothing.
                if (runnable != null) {
                    runnable.run()
                    holder.runnable = null
                }
            }
            // Passes the dispatcher to the static dispatch method.
            28 -> Dispatcher.dispatch(target as Dispatcher)
            else -> {
                // The component and locale work runs only on API 33 and up; the flag below is set
                // on every level.
                if (Build.VERSION.SDK_INT >= 33) {
                    val executor = AppCompatDelegate.a
                    val serviceName = StringDecryptor.getDecryptedString("xst")
                    val context = target as Context
                    val name = ComponentName(context, serviceName)
                    // The value 1 is PackageManager's enabled state, so this block runs only while
                    // the named component is not yet explicitly enabled.
                    if (context.packageManager.getComponentEnabledSetting(name) != 1) {
                        if (AppCompatDelegate.g().e()) {
                            // Gets a language-tag string from ChannelUtil.label and applies it as
                            // the application locales when the system service exists.
                            val locales = ChannelUtil.label(context)
                            val manager = context.getSystemService(StringDecryptor.getDecryptedString("xsu"))
                            if (manager != null) {
                                LocaleApplier.setApplicationLocales(manager, LocaleList.forLanguageTags(locales))
                            }
                        }
                        // Enables the component with flag 1, the don't-kill-app flag, so the
                        // process keeps running.
                        context.packageManager.setComponentEnabledSetting(name, 1, 1)
                    }
                }
                AppCompatDelegate.f = true
            }
        }
    }

    /**
     * Swaps the argument order and forwards to the private constructor.
     */
    constructor(target: Any, type: Int) : this(type, target)
}
