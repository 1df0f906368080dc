/*
 * Receives replies on the main looper and routes each reply Intent to the pending request in
 * MessengerClient that it answers. A reply may first carry a messenger for the service, which is
 * stored on the client and used by later sends. Only Intents whose action matches an expected
 * value go further. The request id comes from one of two extras, or is parsed out of a message-id
 * extra, and the extras are then passed to MessengerClient.deliverResponse. A null message or a
 * non-Intent payload ends in one log line.
 */
package app.messaging;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.util.Log;

import com.google.android.gms.internal.cloudmessaging.zzf;

import java.util.Objects;
import java.util.regex.Matcher;

import mitt.NorthBank.LogHelper;

import app.security.StringDecryptor;

public final class IncomingHandler extends zzf {

    /**
     * Client whose pendingRequests and messenger fields this handler reads and replaces; it is set
     * once in the constructor.
     */
    public final MessengerClient client;

    public IncomingHandler(
            MessengerClient client,
            Looper looper) {

        super(looper);
        this.client = client;

    }

    @Override
    public final void handleMessage(
            Message message) {

        MessengerClient client = this.client;

        if (message != null) {

            Object object = message.obj;
            if (object instanceof Intent) {

                Intent intent = (Intent)object;

                // The loader must be set before any extra is read, so that the one class name
                // IntentClassLoader maps is resolved to MessengerWrapper during unparcelling.
                IntentClassLoader loader = new IntentClassLoader();
                intent.setExtrasClassLoader(loader);

                String REPLY = StringDecryptor.getDecryptedString("{xp");

                if (intent.hasExtra(REPLY)) {

                    Parcelable pcl = intent.getParcelableExtra(REPLY);

                    // A reply can carry either kind of messenger, and whichever arrives replaces
                    // the stored one; sendRequest prefers serviceMessenger when both are set.
                    if (pcl instanceof MessengerWrapper) {
                        client.serviceBinder = (MessengerWrapper)pcl;
                    }

                    if (pcl instanceof Messenger) {
                        client.serviceMessenger = (Messenger)pcl;
                    }

                }

                Intent intent2 = (Intent)message.obj;

                String EXPECTED_ACTION
                        = StringDecryptor.getDecryptedString("xrrx");

                String action = intent2.getAction();

                // Objects.equals also handles a null action, which counts as a mismatch, so the
                // message is dropped.
                if (!Objects.equals(action, EXPECTED_ACTION)) {

                    String TAG = StringDecryptor.getDecryptedString("}}{t");
                    if (Log.isLoggable(TAG, 3)) {

                        String actionText = String.valueOf(action);
                        actionText = StringDecryptor.getDecryptedString("xrry") + actionText;

                        LogHelper.log(TAG, actionText);

                    }

                    return;
                }

                String ID_KEY = StringDecryptor.getDecryptedString("xrrz");
                String requestId = intent2.getStringExtra(ID_KEY);

                // The id is looked up under a first key and then a second key; only when both are
                // missing does the message-id extra decide the route.
                if (requestId == null) {

                    String ALT_ID_KEY = StringDecryptor.getDecryptedString("xrr{");
                    requestId = intent2.getStringExtra(ALT_ID_KEY);
                }

                if (requestId == null) {

                    String MESSAGE_ID = StringDecryptor.getDecryptedString("zzu");
                    String messageId = intent2.getStringExtra(MESSAGE_ID);

                    // With neither an id nor a message id there is nothing to match, so the extras
                    // are logged without a level check and the message is dropped.
                    if (messageId == null) {

                        String TAG = StringDecryptor.getDecryptedString("}}{t");
                        String extrasText = String.valueOf(intent2.getExtras());

                        String EXTRAS = StringDecryptor.getDecryptedString("xrrt");
                        LogHelper.log(TAG, EXTRAS.concat(extrasText));

                        return;
                    }

                    String TAG = StringDecryptor.getDecryptedString("}}{t");
                    if (Log.isLoggable(TAG, 3)) {

                        String MESSAGE = StringDecryptor.getDecryptedString("xrru");

                        StringBuilder builder = new StringBuilder(MESSAGE);
                        builder.append(messageId);
                        String messageText = builder.toString();

                        LogHelper.log(TAG, messageText);

                    }

                    String PREFIX = StringDecryptor.getDecryptedString("xzw\u007f");
                    // A prefixed message id is split on a delimiter and used only when there are
                    // more than three parts and part 1 equals an expected marker. For example,
                    // with four parts, split[2] names the pending request and split[3] replaces
                    // the message-id extra before delivery.
                    if (messageId.startsWith(PREFIX)) {

                        String DELIMITER = StringDecryptor.getDecryptedString("xrs|");

                        String[] split = messageId.split(DELIMITER);
                        if (split.length > 3 && Objects.equals(split[1],
                                StringDecryptor.getDecryptedString("x~p\u007f"))) {

                            String targetId = split[2];

                            String value = split[3];
                            // The value's first character is removed when the value starts with
                            // the checked string.
                            if (value.startsWith(StringDecryptor.getDecryptedString("t{{"))) {
                                value = value.substring(1);
                            }

                            intent2.putExtra(MESSAGE_ID, value);
                            client.deliverResponse(targetId, intent2.getExtras());

                            return;
                        }

                        // A prefixed id without the expected shape is logged and not delivered.
                        StringBuilder builder = new StringBuilder(StringDecryptor
                                .getDecryptedString("xrs}"));
                        builder.append(messageId);
                        String sb = builder.toString();

                        LogHelper.log(StringDecryptor
                                .getDecryptedString("}}{t"), sb);

                    } else {

                        // No request id given: hand the extras to every pending request
                        synchronized (client.pendingRequests) {
                            // deliverResponse takes the same map lock again inside this block,
                            // which works because Java monitors are reentrant.
                            for (int i = 0; i < client.pendingRequests.size(); ++i) {

                                client.deliverResponse(
                                        (String)client.pendingRequests.keyAt(i),
                                        intent2.getExtras());

                            }
                        }

                    }

                } else {

                    // The whole id must match responsePattern. Group 1 selects the pending
                    // request, and group 2 is stored under the same key the id was first read
                    // from.
                    Matcher matcher = MessengerClient.responsePattern.matcher(requestId);
                    if (!matcher.matches()) {

                        String TAG = StringDecryptor.getDecryptedString("}}{t");
                        if (Log.isLoggable(TAG, 3)) {

                            String MESSAGE = StringDecryptor.getDecryptedString("xrs~");

                            String responseIdText = MESSAGE.concat(requestId);
                            LogHelper.log(TAG, responseIdText);

                        }

                        return;
                    }

                    String RESULT_KEY = StringDecryptor.getDecryptedString("xrrz");

                    String matchedId = matcher.group(1);

                    String matchedValue = matcher.group(2);
                    // When group 1 took no part in the match, nothing is delivered.
                    if (matchedId != null) {

                        Bundle extras = intent2.getExtras();
                        extras.putString(RESULT_KEY, matchedValue);

                        client.deliverResponse(matchedId, extras);

                    }

                }

                // Every Intent path returns here or earlier, so the final log line runs only for a
                // null message or a non-Intent payload.
                return;

            }

        }

        LogHelper.log(StringDecryptor.getDecryptedString("}}{t"),
                StringDecryptor.getDecryptedString("xrs\u007f"));

    }

}
