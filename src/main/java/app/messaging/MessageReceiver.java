/*
 * Broadcast receiver base that moves each received Intent off the main thread onto a shared cached
 * thread pool built on first use. goAsync keeps the broadcast alive until ReceiveRunnable
 * finishes. handleIntent fires any PendingIntent carried in the extras and removes it. When the
 * action matches, it passes the remaining extras to onExtras and returns -1; otherwise it logs and
 * returns 500. Subclasses implement dispatch and may override onExtras.
 */
package app.messaging;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.internal.cloudmessaging.zze;

import java.lang.ref.SoftReference;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mitt.NorthBank.LogHelper;

import app.security.StringDecryptor;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;

public abstract class MessageReceiver extends BroadcastReceiver {

    /**
     * A soft reference lets the pool be reclaimed under memory pressure; onReceive builds a new
     * one when the referent is gone.
     */
    public static SoftReference executorRef;
    public static SoftReference secondaryRef;

    public void onExtras(
            Bundle extras) {}

    public abstract int dispatch(
            Context context,
            IntentMessage message);

    public final int handleIntent(
            Context context,
            Intent intent) {

        String PENDING_INTENT_KEY = StringDecryptor.getDecryptedString("xs{|");
        PendingIntent callback = intent.getParcelableExtra(PENDING_INTENT_KEY);

        final String TAG = StringDecryptor.getDecryptedString("xs{}");
        if (callback != null) {

            try {
                // A cancelled PendingIntent is only logged, and handling continues.
                callback.send();
            } catch (PendingIntent.CanceledException e) {
                LogHelper.log(TAG,
                        StringDecryptor.getDecryptedString("xs{~"));
            }

        }

        Bundle extras = intent.getExtras();
        if (extras != null) {
            // The PendingIntent is removed so onExtras sees only the payload, and missing extras
            // become an empty Bundle, so onExtras never gets null.
            extras.remove(PENDING_INTENT_KEY);
        } else {
            extras = new Bundle();
        }

        String EXPECTED_ACTION = StringDecryptor.getDecryptedString("xs{\u007f");
        if (Objects.equals(intent.getAction(), EXPECTED_ACTION)) {
            onExtras(extras);
            return -1;
        } else {

            LogHelper.log(TAG,
                    StringDecryptor.getDecryptedString("xs{x"));
            return 500;
        }

    }

    @Override
    public final void onReceive(
            Context context,
            Intent intent) {

        if (intent == null) {
            return;
        }

        // isOrderedBroadcast and goAsync must be called inside onReceive, before the hand-off; the
        // PendingResult goes to the worker so it can finish the broadcast.
        boolean ordered = isOrderedBroadcast();
        PendingResult result = goAsync();

        Executor executor;
        // The class-wide lock means only one executor is created while the reference holds one,
        // even across receiver instances.
        synchronized (MessageReceiver.class) {

            if (executorRef != null) {
                executor = (ExecutorService)executorRef.get();
            } else {
                executor = null;
            }

            if (executor == null) {

                zze.zza();

                String THREAD_NAME = StringDecryptor.getDecryptedString("xs{y");

                executor = Executors.unconfigurableExecutorService(
                        Executors.newCachedThreadPool(new NamedThreadFactory(THREAD_NAME)));

                executorRef = new SoftReference(executor);

            }

        }

        executor.execute(new ReceiveRunnable(
                this, intent, context, ordered, result));

    }

}
