/*
 * Keeps one process-wide listener for the result of an out-of-app sign-in action and wires it into
 * a local broadcast registry. startListening registers a new ActionResultReceiver only while
 * registered is false, so a second flow is refused until unregister runs. register and unregister
 * edit the registry's receivers map (receiver to its records) and actions map (action to records)
 * under the receivers lock. extractResult turns the serialized provider data in a delivered intent
 * into an OAuthCredential. The static instance, with its receiver and registered fields, is the
 * state every caller shares.
 */
package app.user;

import app.auth.OAuthCredential;
import app.broadcast.LocalBroadcastManager;
import app.broadcast.ReceiverRecord;
import app.security.StringDecryptor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.internal.firebase_auth_api.zzait;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;

public final class ActionReceiverManager {
    /**
     * Created lazily by getInstance; unregister reads it directly, so getInstance must have run
     * before unregister is called.
     */
    public static ActionReceiverManager instance;
    public BroadcastReceiver receiver;
    /**
     * Set by startListening and by RecaptchaTokenProvider right after register, and cleared only
     * by unregister.
     */
    public boolean registered = false;

    private ActionReceiverManager() {
    }

    /**
     * Throws at once on a null intent. Otherwise reads a byte-array extra, rebuilds a zzait from
     * it with SafeParcelableSerializer and passes the value of its zzc(true) to
     * OAuthCredential.fromProviderInfo.
     */
    public static OAuthCredential extractResult(Intent intent) {
        Preconditions.checkNotNull(intent);
        Parcelable.Creator<zzait> creator = zzait.CREATOR;
        byte[] byteArrayExtra = intent.getByteArrayExtra(StringDecryptor.getDecryptedString("zzqy"));
        return OAuthCredential.fromProviderInfo((byteArrayExtra == null ? null : SafeParcelableSerializer.deserializeFromBytes(byteArrayExtra, creator)).zzc(true));
    }

    /**
     * Creates the shared manager on the first call and returns that same object on every later
     * call.
     */
    public static ActionReceiverManager getInstance() {
        if (instance == null) {
            instance = new ActionReceiverManager();
        }
        return instance;
    }

    /**
     * Clears registered before anything else, so a new flow may start even when no receiver was
     * set. It then removes the receiver's records from both registry maps and drops the reference.
     */
    public static void unregister(Context context) {
        ActionReceiverManager actionReceiverManager = instance;
        actionReceiverManager.registered = false;
        if (actionReceiverManager.receiver != null) {
            // Drop every record of the receiver from the local broadcast registry
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            BroadcastReceiver broadcastReceiver = actionReceiverManager.receiver;
            synchronized (broadcastManager.receivers) {
                // Removing the key both returns every record this receiver was filed under and
                // detaches the receiver from the map in one step.
                ArrayList records = (ArrayList) broadcastManager.receivers.remove(broadcastReceiver);
                if (records != null) {
                    // Walks the records from last to first, flags each one dead and then cleans up
                    // every action named in that record's filter.
                    for (int size = records.size() - 1; size >= 0; size--) {
                        ReceiverRecord receiverRecord = (ReceiverRecord) records.get(size);
                        receiverRecord.dead = true;
                        for (int i = 0; i < receiverRecord.filter.countActions(); i++) {
                            String action = receiverRecord.filter.getAction(i);
                            ArrayList actionRecords = (ArrayList) broadcastManager.actions.get(action);
                            if (actionRecords != null) {
                                // Goes backwards so remove(j) doesn't shift entries still to be
                                // visited; only records whose receiver is this exact object,
                                // compared by identity, are removed.
                                for (int j = actionRecords.size() - 1; j >= 0; j--) {
                                    ReceiverRecord actionRecord = (ReceiverRecord) actionRecords.get(j);
                                    if (actionRecord.receiver == broadcastReceiver) {
                                        actionRecord.dead = true;
                                        actionRecords.remove(j);
                                    }
                                }
                                // An action left with no records is dropped from the map so empty
                                // lists don't accumulate.
                                if (actionRecords.size() <= 0) {
                                    broadcastManager.actions.remove(action);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reset even when receiver was already null, so the next register starts from a clean
        // state.
        instance.receiver = null;
    }

    /**
     * Stores the receiver as the one unregister will remove, then files one record under the
     * receiver key and under each action of a filter built for a single action name. Calling again
     * with the same receiver adds further records rather than replacing them.
     */
    public final void register(Activity activity, BroadcastReceiver broadcastReceiver) {
        this.receiver = broadcastReceiver;
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(activity);
        IntentFilter intentFilter = new IntentFilter(StringDecryptor.getDecryptedString("zzqz"));
        synchronized (broadcastManager.receivers) {
            ReceiverRecord receiverRecord = new ReceiverRecord(intentFilter, broadcastReceiver);
            ArrayList records = (ArrayList) broadcastManager.receivers.get(broadcastReceiver);
            // A receiver seen for the first time gets a list sized for one record, the usual case
            // here.
            if (records == null) {
                records = new ArrayList(1);
                broadcastManager.receivers.put(broadcastReceiver, records);
            }
            records.add(receiverRecord);
            for (int i = 0; i < intentFilter.countActions(); i++) {
                String action = intentFilter.getAction(i);
                ArrayList actionRecords = (ArrayList) broadcastManager.actions.get(action);
                if (actionRecords == null) {
                    actionRecords = new ArrayList(1);
                    broadcastManager.actions.put(action, actionRecords);
                }
                actionRecords.add(receiverRecord);
            }
        }
    }

    /**
     * Returns false and registers nothing while a flow is already listening; otherwise registers a
     * fresh ActionResultReceiver bound to the given source, auth and user, sets the flag and
     * returns true.
     */
    public final boolean startListening(Activity activity, TaskCompletionSource taskCompletionSource, FirebaseAuth firebaseAuth, FirebaseUser authUser) {
        if (this.registered) {
            return false;
        }
        register(activity, new ActionResultReceiver(this, activity, taskCompletionSource, firebaseAuth, authUser));
        this.registered = true;
        return true;
    }
}
