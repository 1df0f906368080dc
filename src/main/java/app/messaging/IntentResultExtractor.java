/*
 * Continuation that pulls an Intent out of a finished task's Bundle result and wraps it in an
 * IntentMessage. It returns null when the Bundle holds no Intent under the expected key.
 */
package app.messaging;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import app.security.StringDecryptor;

public final class IntentResultExtractor implements Continuation {

    public static final IntentResultExtractor instance = new IntentResultExtractor();

    private IntentResultExtractor() {}

    @Override
    public final Object then(
            Task task) {

        // getResult throws if the task failed, so this continuation expects a successful task.
        Bundle bundle = (Bundle)task.getResult();

        String INTENT_KEY = StringDecryptor.getDecryptedString("xrr\u007f");

        Intent intent = bundle.getParcelable(INTENT_KEY);
        return intent != null ? new IntentMessage(intent) : null;

    }

}
