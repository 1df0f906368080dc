/*
 * Manages one bound-service connection shared by several callers. post3 hands work to a handler
 * thread chosen by name. There, BindTask counts the caller and runs the task, queues it behind a
 * bind in progress, or starts bindService. OnConnectedTask drains the queue after connecting,
 * BinderDeathListener fails everything when the service dies, and cancelPending posts a
 * CleanupTask that unbinds after the last caller leaves.
 */
package app.connection;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import connection.ConnectionHolder;
import app.security.StringDecryptor;

public final class ServiceConnectionManager {

    /**
     * Shared by all managers and keyed by thread name, so managers with the same name share one
     * HandlerThread and Handler. Access is synchronized on the map itself.
     */
    public static final HashMap handlerThreads = new HashMap();
    /**
     * Tasks waiting for the service. The list fills while a bind is in progress and is emptied on
     * connect, on binder death, or when bindService fails.
     */
    public final ArrayList pendingTasks = new ArrayList();

    /**
     * Completion sources of callers still using the connection, guarded by lock. failAllPending
     * fails them together.
     */
    public final HashSet pendingSources = new HashSet();

    public final Object lock = new Object();

    public final BinderDeathListener deathRecipient;

    /**
     * Number of active callers. BindTask increments it, and the release path of CleanupTask
     * decrements it and unbinds at zero.
     */
    public final AtomicInteger refCount = new AtomicInteger(0);

    public final Context context;

    public final TaggedLogger logger;

    public final String threadName;

    public final Intent bindIntent;
    public ConnectionHolder serviceConnection;
    /**
     * Set when bindService is requested and cleared once the connection is handled, lost or
     * refused. While it is set, new tasks queue instead of starting a second bind.
     */
    public boolean bound;

    public final WeakReference weakOwner;

    public IInterface service;

    public final BinderFactory binderFactory;

    public ServiceConnectionManager(Context context, TaggedLogger logger, String threadName, Intent bindIntent, BinderFactory binderFactory) {
        this.context = context;
        this.logger = logger;
        this.threadName = threadName;
        this.bindIntent = bindIntent;
        this.binderFactory = binderFactory;

        this.weakOwner = new WeakReference(null);
        this.deathRecipient = new BinderDeathListener(this);
    }

    /**
     * Three cases apply. With no service and no bind in flight, the task is queued and a bind
     * starts. With a bind in flight, the task is only queued. Otherwise the service is present and
     * the task runs now on the calling thread.
     */
    public static void bindOrQueue(ServiceConnectionManager manager, TaskRunnable task) {
        if (manager.service == null && !manager.bound) {

            manager.logger.logInfo(StringDecryptor.getDecryptedString("}~utr"));
            manager.pendingTasks.add(task);

            ConnectionHolder conn = new ConnectionHolder(manager, 1);
            manager.serviceConnection = conn;
            manager.bound = true;

            // Flag 1 is Context.BIND_AUTO_CREATE. On a true result the queued tasks wait for the
            // connection callback. On false, bound is reset and every queued task fails with
            // BindingException.
            if (manager.context.bindService(manager.bindIntent, conn, 1)) {
                return;
            }

            manager.logger.logInfo(StringDecryptor.getDecryptedString("}~uu{"));

            manager.bound = false;
            for (TaskRunnable pendingTask : (ArrayList<TaskRunnable>) manager.pendingTasks) {
                pendingTask.failTask(new BindingException());
            }

            manager.pendingTasks.clear();
        } else if (manager.bound) {
            manager.logger.logInfo(StringDecryptor.getDecryptedString("}~uuz"));
            manager.pendingTasks.add(task);
        } else {
            task.run();
        }
    }

    public final Handler getHandler() {
        synchronized (handlerThreads) {
            if (!handlerThreads.containsKey(this.threadName)) {
                // Priority 10 is Process.THREAD_PRIORITY_BACKGROUND. The thread is started before
                // getLooper is called, so the Handler gets a running looper.
                final HandlerThread thread = new HandlerThread(this.threadName, 10);
                thread.start();
                handlerThreads.put(this.threadName, new Handler(thread.getLooper()));
            }
            return (Handler) handlerThreads.get(this.threadName);
        }
    }

    /**
     * Builds a BindTask holding the task's own completion source plus the caller's source. Posting
     * it makes registration and binding happen on the handler thread.
     */
    public final void post3(TaskRunnable task, TaskCompletionSource source) {
        BindTask runnable = new BindTask(this, task.getCompletionSource(), source, task);
        getHandler().post(runnable);
    }

    /**
     * The source leaves the set at once under the lock. The reference release and any unbind run
     * later on the handler thread.
     */
    public final void cancelPending(TaskCompletionSource source) {
        synchronized (lock) {
            pendingSources.remove(source);
        }
        CleanupTask task = new CleanupTask(this, 1);
        getHandler().post(task);
    }

    /**
     * The callers shown hold lock while calling this. Each source gets its own RemoteException
     * naming the thread, and trySetException leaves already completed sources unchanged. The set
     * is emptied afterwards.
     */
    public final void failAllPending() {
        HashSet sources = this.pendingSources;
        Iterator iterator = sources.iterator();

        while (iterator.hasNext()) {
            TaskCompletionSource item = (TaskCompletionSource) iterator.next();
            String name = String.valueOf(this.threadName);
            item.trySetException(new RemoteException(name.concat(StringDecryptor.getDecryptedString("}~ut~"))));
        }
        sources.clear();
    }
}
