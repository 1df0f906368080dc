/*
 * Handles messages on a looper. For message 1 it rechecks availability through the
 * ErrorDialogHelper callback and, for a status the callback can resolve, posts a notification
 * carrying a PendingIntent that starts the fix. The callback supplies the status, the resolution
 * Intent and the notification, and this handler only connects them on the looper's thread.
 */
package app.availability;

import mitt.NorthBank.LogHelper;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.internal.base.zau;
import com.google.android.gms.internal.common.zzd;

import java.util.concurrent.atomic.AtomicBoolean;


import app.security.StringDecryptor;

final public class ErrorResolutionHandler extends zau {
    /**
     * Keeps the application context rather than the caller's, so the handler holds the
     * longer-lived context.
     */
    public final Context appContext;
    public final ErrorDialogHelper callback;

    public ErrorResolutionHandler(ErrorDialogHelper callback, Context context) {
        // Uses the calling thread's looper, or the main looper when that thread has none, so the
        // handler can be built on a plain thread.
        super(Looper.myLooper() == null ? Looper.getMainLooper()
                                        : Looper.myLooper());
        this.callback   = callback;
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message msg) {
        if(msg.what == 1) {
            int statusCode =
                this.callback.checkErrorCode(
                    this.appContext,
                    PlayServicesAvailability.clientVersion);
            final AtomicBoolean atomicBoolean = PlayServicesUtil.checkInProgress;
            // Only statuses 1, 2, 3 and 9 lead to a notification; for example, status 0 or 18
            // falls through with no action.
            if(!(statusCode != 1
                  && statusCode != 2
                  && statusCode != 3
                  && statusCode != 9)) {
                Intent resolutionIntent =
                    this.callback.createResolutionIntent(
                        statusCode,
                        this.appContext,
                        StringDecryptor.getDecryptedString("xzqt"));

                PendingIntent pendingIntent = null;
                // When the callback offers no Intent, the notification is still sent, with a null
                // PendingIntent.
                if (resolutionIntent != null) {
                    // With request code 0, a later post replaces the extras of a matching earlier
                    // PendingIntent.
                    pendingIntent = PendingIntent.getActivity(
                                                        this.appContext,
                                                        0,
                                                        resolutionIntent,
                                                        PendingIntent.FLAG_UPDATE_CURRENT |
                                                            zzd.zza);
                }
                this.callback.sendNotification(
                                this.appContext, 
                                statusCode,
                                pendingIntent);
            }
        } else {
            // Any other message code is logged with the code appended and otherwise ignored.
            StringBuilder echoMessage = new StringBuilder(StringDecryptor.getDecryptedString("y\u007fs\u007f"));
            echoMessage.append(msg.what);
            LogHelper.log(StringDecryptor.getDecryptedString("yxu{"), echoMessage.toString());
        }
    }
}
