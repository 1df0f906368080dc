/*
 * A continuation that runs after the project lookup. A failed lookup becomes a failed task
 * carrying the same exception. Otherwise the project number is stored on the owner, and the
 * returned Integrity token task becomes the chain's result.
 */
package app.user;

import android.util.Base64;

import com.google.android.gms.internal.firebase_auth_api.zzahj;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityTokenRequest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * With the cloud project the sign-in service names (kept for the next request), asks Play
 * Integrity for a token bound to the request's key (its SHA-256, in web-safe Base64, as the
 * nonce).
 */
public final class IntegrityContinuation implements Continuation {
    public final RecaptchaTokenProvider owner;
    public final String key;
    public final IntegrityManager manager;

    public IntegrityContinuation(RecaptchaTokenProvider owner, String key, IntegrityManager manager) {
        this.owner = owner;
        this.key = key;
        this.manager = manager;
    }

    @Override
    public Object then(Task task) throws NoSuchAlgorithmException {
        if (!task.isSuccessful()) {
            return Tasks.forException(task.getException());
        }
        String projectNumber = ((zzahj) task.getResult()).projectNumber;
        owner.cachedToken = projectNumber;
        // String.valueOf turns a null key into the text "null", so a digest is always produced;
        // UTF-8 gives the same bytes on every device.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
        // These flags give one line with no '+', '/', '=' or newline, so the 32-byte digest
        // becomes 43 characters.
        String nonce = Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        // Long.parseLong throws NumberFormatException if the project number is not a decimal
        // number, which fails this continuation.
        return manager.requestIntegrityToken(IntegrityTokenRequest.builder()
                .setCloudProjectNumber(Long.parseLong(projectNumber))
                .setNonce(nonce)
                .build());
    }
}
