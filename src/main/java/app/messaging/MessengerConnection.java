/*
 * Manages one bind to a messaging service and the requests waiting on it, moving an integer state
 * through idle, binding, connected, unbinding and closed. enqueue queues a ServiceRequest and,
 * from idle, starts the bind through ConnectionTracker and schedules a task 30 seconds later on
 * the client executor. The binder callbacks pass their work to that same executor instead of
 * acting on the calling thread. close fails every queued and id-keyed request with one
 * RequestException and unbinds, while releaseIfIdle unbinds only a connected link with nothing
 * outstanding. Every state change happens inside synchronized methods on this object.
 */
package app.messaging;

import mitt.NorthBank.LogHelper;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.internal.cloudmessaging.zzf;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;


import app.security.StringDecryptor;

import app.channel.TaggedHandler;

import app.support.RequestException;

import com.google.android.gms.common.stats.ConnectionTracker;

import app.tasks.IndexedRunnable;

public final class MessengerConnection implements ServiceConnection {
    /**
     * Requests accepted but not yet handled, in arrival order; enqueue adds to it only in states 0
     * to 2.
     */
    public final ArrayDeque pendingRequests;
    /**
     * Requests keyed by an int id; releaseIfIdle counts them as outstanding and close fails them
     * together with the queue.
     */
    public final SparseArray requestsById;
    public final Messenger messenger;
    public final ClientContext clientContext;
    // 0 = idle, 1 = binding, 2 = connected, 3 = unbinding, 4 = closed
    public int state;
    public TaggedHandler listener;

    public MessengerConnection(ClientContext clientContext) {
        this.clientContext = clientContext;
        this.state = 0;
        // Built on the main looper, so messages sent to this Messenger are handled on the main
        // thread by a MessageHandlerTask tied to this connection.
        this.messenger = new Messenger(new zzf(Looper.getMainLooper(), new MessageHandlerTask(this, 0)));
        this.pendingRequests = new ArrayDeque();
        this.requestsById = new SparseArray();
    }

    /**
     * Closes with the given reason and no cause, so the RequestException handed to the requests
     * carries only the message.
     */
    public final synchronized void fail(int errorCode, String reason) {
        this.close(reason, (SecurityException) null);
    }

    /**
     * Calling this on an idle connection (state 0) throws IllegalStateException, and on a closed
     * one (state 4) it does nothing.
     */
    public final synchronized void close(String reason, SecurityException cause) {
        if (Log.isLoggable(StringDecryptor.getDecryptedString("z|z"), 3)) {
            String string = String.valueOf(reason);
            LogHelper.log(StringDecryptor.getDecryptedString("z|z"), StringDecryptor.getDecryptedString("xrpx").concat(string));
        }

        int state = this.state;
        if (state != 0) {
            switch (state) {
                case 3:
                    // The unbind already happened in releaseIfIdle, so only the state moves to
                    // closed.
                    this.state = 4;
                    return;
                case 1:
                case 2:
                    if (Log.isLoggable(StringDecryptor.getDecryptedString("z|z"), 2)) {
                        LogHelper.log(StringDecryptor.getDecryptedString("z|z"), StringDecryptor.getDecryptedString("xrpy"));
                    }

                    // Closed is set before unbinding and failing requests, so an enqueue reached
                    // from a failure path returns false instead of starting a new bind.
                    this.state = 4;
                    ClientContext context = this.clientContext;
                    Context appContext = context.context;
                    ConnectionTracker binder = ConnectionTracker.getInstance();
                    binder.unbindService(appContext, this);

                    // One exception object is shared by every request failed below.
                    RequestException exception = new RequestException(reason, cause);
                    Iterator iterator = this.pendingRequests.iterator();

                    while (iterator.hasNext()) {
                        ServiceRequest req = (ServiceRequest) iterator.next();
                        req.fail(exception);
                    }

                    // Cleared after the loop instead of removing entries during iteration.
                    this.pendingRequests.clear();
                    int i = 0;

                    for (int size = this.requestsById.size(); i < size; ++i) {
                        ServiceRequest req = (ServiceRequest) this.requestsById.valueAt(i);
                        req.fail(exception);
                    }

                    this.requestsById.clear();
                    return;
                default:
                    return;
            }
        } else {
            throw new IllegalStateException();
        }
    }

    public final synchronized void releaseIfIdle() {
        // Only a connected link with an empty queue and an empty id map is unbound; state 3 then
        // makes enqueue refuse new requests.
        if (this.state == 2 && this.pendingRequests.isEmpty() && this.requestsById.size() == 0) {
            if (Log.isLoggable(StringDecryptor.getDecryptedString("z|z"), 2)) {
                LogHelper.log(StringDecryptor.getDecryptedString("z|z"), StringDecryptor.getDecryptedString("xrpz"));
            }

            this.state = 3;
            ClientContext context = this.clientContext;
            Context appContext = context.context;
            ConnectionTracker binder = ConnectionTracker.getInstance();
            binder.unbindService(appContext, this);

            return;
        }
    }

    /**
     * Returns false only in states 3 and 4, where the request is not queued and is never completed
     * by this class.
     */
    public final synchronized boolean enqueue(ServiceRequest request) {
        switch (this.state) {
            case 0:
                this.pendingRequests.add(request);
                if (this.state == 0) {
                    if (Log.isLoggable(StringDecryptor.getDecryptedString("z|z"), 2)) {
                        LogHelper.log(StringDecryptor.getDecryptedString("z|z"), StringDecryptor.getDecryptedString("xrp{"));
                    }

                    // Set to binding before the bind call, so a failed bind that reaches close
                    // finds state 1 and fails the request just queued.
                    this.state = 1;

                    Intent intent = new Intent(StringDecryptor.getDecryptedString("}yt{"));
                    intent.setPackage(StringDecryptor.getDecryptedString("}yt~"));

                    try {
                        ConnectionTracker binder = ConnectionTracker.getInstance();
                        Context context = this.clientContext.context;
                        // If ConnectionTracker reports that the bind did not start, fail closes
                        // the connection at once; a SecurityException ends the same way but keeps
                        // the exception as the cause.
                        boolean success2 = binder.zza(context, context.getClass().getName(), intent, this, 1, null);
                        if (success2) {
                            ScheduledExecutorService executor = this.clientContext.executor;
                            ConnectionTask task = new ConnectionTask(this, 1);
                            executor.schedule(task, 30L, TimeUnit.SECONDS);
                        } else {
                            this.fail(0, StringDecryptor.getDecryptedString("xrpt"));
                        }
                    } catch (SecurityException e) {
                        this.close(StringDecryptor.getDecryptedString("xrpt"), e);
                    }

                    // Returns true even when the bind failed, because the queued request has
                    // already been failed through close.
                    return true;
                } else {
                    throw new IllegalStateException();
                }
            case 1:
                // While binding, requests only wait in the queue.
                this.pendingRequests.add(request);
                return true;
            case 2:
                this.pendingRequests.add(request);
                ScheduledExecutorService executor = this.clientContext.executor;
                // When already connected, a task is run on the executor right away for the newly
                // queued request.
                ConnectionTask task = new ConnectionTask(this, 0);
                executor.execute(task);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        if (Log.isLoggable(StringDecryptor.getDecryptedString("z|z"), 2)) {
            LogHelper.log(StringDecryptor.getDecryptedString("z|z"), StringDecryptor.getDecryptedString("xrpu"));
        }

        ScheduledExecutorService executor = this.clientContext.executor;
        IndexedRunnable task = new IndexedRunnable(1, this, service);
        executor.execute(task);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        if (Log.isLoggable(StringDecryptor.getDecryptedString("z|z"), 2)) {
            LogHelper.log(StringDecryptor.getDecryptedString("z|z"), StringDecryptor.getDecryptedString("xrsu"));
        }

        ScheduledExecutorService executor = this.clientContext.executor;
        ConnectionTask task = new ConnectionTask(this, 2);
        executor.execute(task);
    }
}
