/*
 * Sends request Bundles to a remote service and completes a Task when the matching reply arrives
 * or a timer fires. sendRequest gives each request a numeric id and stores its
 * TaskCompletionSource in pendingRequests. It then builds an Intent carrying the request, a shared
 * PendingIntent and replyMessenger, and delivers it through a known messenger, or else by
 * broadcast or startService. Replies reach IncomingHandler on the main looper, which calls
 * deliverResponse to remove the pending entry and set its result. A single-thread scheduler runs a
 * completer 30 seconds after each send.
 */
package app.messaging;


import androidx.collection.SimpleArrayMap;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.cloudmessaging.zza;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import app.rpc.RpcClient;

import app.transport.NetworkInfoHelper;

import app.timeout.TaskCompleter;

import keystore.RequestCompletionListener;

import mitt.NorthBank.LogHelper;

import app.security.StringDecryptor;

public final class MessengerClient extends RpcClient {

    public final NetworkInfoHelper transportInfo;
    public final Context context;

    /**
     * IncomingHandler sets these fields from replies; when both are set, sendRequest uses
     * serviceMessenger.
     */
    public MessengerWrapper serviceBinder;
    public Messenger serviceMessenger;
    public final Messenger replyMessenger;

    /**
     * IncomingHandler uses this pattern to split a reply id into a request id in group 1 and a
     * value in group 2.
     */
    public static final Pattern responsePattern
            = Pattern.compile(StringDecryptor.getDecryptedString("xs{z"));

    public final ScheduledThreadPoolExecutor scheduler;

    /**
     * Maps request id strings to TaskCompletionSource. Each access in this file synchronizes on
     * the map itself, because IncomingHandler runs on the main thread while sendRequest may run on
     * another thread.
     */
    public final SimpleArrayMap pendingRequests = new SimpleArrayMap();

    /**
     * Created once and reused by later requests; both statics are guarded by the class lock.
     */
    public static PendingIntent callbackIntent;
    public static int requestCounter;

    public MessengerClient(
            Context context) {

        this.context = context;
        this.transportInfo = new NetworkInfoHelper(context);
        this.replyMessenger = new Messenger(new IncomingHandler(
                MessengerClient.this, Looper.getMainLooper()));

        // One core thread that may time out after 60 idle seconds, so the scheduler holds no
        // thread while no requests are pending.
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
        executor.setKeepAliveTime(60L, TimeUnit.SECONDS);
        executor.allowCoreThreadTimeOut(true);
        this.scheduler = executor;

    }

    /** The request as the messaging callbacks send it (RpcClient). */
    @Override
    public Task<Bundle> send(Bundle request) {
        return sendRequest(request);
    }

    public final Task sendRequest(
            Bundle extras) {

        String id;
        synchronized (MessengerClient.class) {
            // Ids count up from 0 as decimal strings, so the third request gets "2". The counter
            // is static and shared by all clients, and it wraps to negative values after
            // Integer.MAX_VALUE.
            id = Integer.toString(requestCounter++);
        }

        TaskCompletionSource source = new TaskCompletionSource();
        // The source is registered before the Intent is sent, so a reply that arrives early on the
        // main thread finds it.
        synchronized (pendingRequests) {
            pendingRequests.put(id, source);
        }

        Intent intent = new Intent();
        intent.setPackage(StringDecryptor.getDecryptedString("}yt~"));

        int network;
        network = transportInfo.getTransportType();

        String ACTION;
        // The transport type picks both this action and the fallback delivery below: type 2 uses a
        // broadcast, any other value uses startService.
        if (network == 2) {
            ACTION = StringDecryptor.getDecryptedString("}ytt");
        } else {
            ACTION = StringDecryptor.getDecryptedString("}yt{");
        }

        intent.setAction(ACTION);
        intent.putExtras(extras);

        Context context = this.context;
        synchronized (MessengerClient.class) {

            if (callbackIntent == null) {

                Intent callbackIntent = new Intent();

                String CALLBACK_PACKAGE = StringDecryptor.getDecryptedString("xs{{");
                callbackIntent.setPackage(CALLBACK_PACKAGE);

                MessengerClient.callbackIntent = PendingIntent.getBroadcast(
                        context, 0, callbackIntent, zza.zza);

            }

            String PENDING_INTENT_KEY = StringDecryptor.getDecryptedString("xs{t");
            intent.putExtra(PENDING_INTENT_KEY, MessengerClient.callbackIntent);

        }

        // The message id is a fixed lead string, then the request id, then PREFIX; IncomingHandler
        // tests replies against that same PREFIX string.
        StringBuilder builder = new StringBuilder(StringDecryptor.getDecryptedString("xs{u"));
        builder.append(id);

        String PREFIX = StringDecryptor.getDecryptedString("xzw\u007f");
        builder.append(PREFIX);
        String messageId = builder.toString();

        String MESSAGE_ID = StringDecryptor.getDecryptedString("\u007f|z~");
        intent.putExtra(MESSAGE_ID, messageId);

        String TAG = StringDecryptor.getDecryptedString("}}{t");
        if (Log.isLoggable(TAG, 3)) {

            String extras2 = String.valueOf(intent.getExtras());

            String EXTRAS = StringDecryptor.getDecryptedString("xrr|");
            LogHelper.log(TAG, EXTRAS.concat(extras2));

        }

        Messenger replyMessenger = this.replyMessenger;
        String REPLY = StringDecryptor.getDecryptedString("{xp");
        // replyMessenger lets the service answer straight into IncomingHandler.
        intent.putExtra(REPLY, replyMessenger);

        l1:
        {
            // A known messenger is tried first. A successful send breaks out of the labelled block
            // and skips the fallback, while a RemoteException falls through to it.
            if (serviceMessenger != null || this.serviceBinder != null) {

                Message message = Message.obtain();
                message.obj = intent;

                try {

                    Messenger serviceMessenger = this.serviceMessenger;
                    if (serviceMessenger != null) {

                        serviceMessenger.send(message);
                        break l1;
                    }

                    Messenger messenger = this.serviceBinder.messenger;
                    // getClass acts as a null check and throws NullPointerException if the wrapper
                    // holds no messenger.
                    messenger.getClass();
                    messenger.send(message);
                    break l1;

                } catch (RemoteException e) {

                    if (Log.isLoggable(TAG, 3)) {

                        String SEND_ERROR = StringDecryptor.getDecryptedString("xrr}");
                        LogHelper.log(TAG, SEND_ERROR);

                    }

                }

            }

            // Fallback when no messenger is known or sending through it failed
            if (this.transportInfo.getTransportType() == 2) {
                context.sendBroadcast(intent);
            } else {
                context.startService(intent);
            }
        }

        // After 30 seconds TaskCompleter runs against the source with code 9. The listener runs on
        // directExecutor once the task completes, by either path, and receives the id and the
        // timer.
        Runnable task = new TaskCompleter(source, 9);

        ScheduledFuture timer = scheduler.schedule(task, 30L, TimeUnit.SECONDS);
        source.getTask().addOnCompleteListener(directExecutor,
                new RequestCompletionListener(MessengerClient.this, id, timer, 25));

        return source.getTask();

    }

    public final void deliverResponse(
            String id,
            Bundle extras) {

        synchronized (pendingRequests) {

            String MESSAGE = StringDecryptor.getDecryptedString("xrr~");

            // remove makes delivery one-shot: a reply for an id no longer in the map is only
            // logged.
            TaskCompletionSource request = (TaskCompletionSource)pendingRequests.remove(id);
            if (request != null) {
                request.setResult(extras);
            } else {

                StringBuilder builder = new StringBuilder(MESSAGE);
                builder.append(id);

                LogHelper.log(StringDecryptor.getDecryptedString("}}{t"),
                        builder.toString());

            }

        }

    }

    public static final DirectExecutor directExecutor = DirectExecutor.instance;

}
