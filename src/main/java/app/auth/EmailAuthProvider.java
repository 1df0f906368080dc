/*
 * Builds an email-link credential only after the link parses and its mode value maps to code 4 in
 * ActionCodeUrl.operationModes; every other outcome throws IllegalArgumentException.
 */
package app.auth;

import com.google.android.gms.common.internal.Preconditions;
import android.text.TextUtils;

import com.google.android.gms.internal.firebase_auth_api.zzan;

import app.security.StringDecryptor;

public final class EmailAuthProvider {
    private EmailAuthProvider() {
    }

    /**
     * Each of these leaves isEmailLink false: an empty link, a link ActionCodeUrl rejects, and a
     * mode that is missing or maps to another code. The link is stored as sessionInfo, so
     * EmailCredential2 accepts it without a password, but an empty email still throws from that
     * constructor.
     */
    public static EmailCredential2 fromEmailLink(String email, String emailLink) {

        boolean isEmailLink = false;
        if (!TextUtils.isEmpty(emailLink)) {
            zzan modes = ActionCodeUrl.operationModes;
            Preconditions.checkNotEmpty(emailLink);
            ActionCodeUrl actionCodeUrl = null;
            try {
                actionCodeUrl = new ActionCodeUrl(emailLink);
            } catch (IllegalArgumentException ignored) {
            }
            if (actionCodeUrl != null) {
                modes = ActionCodeUrl.operationModes;
                String mode = actionCodeUrl.continueUrl;
                // unknown modes count as 3
                int operation = 3;
                if (modes.containsKey(mode)) {
                    // Example: a mode mapped to 4 gives operation 4 and a credential, while one
                    // mapped to 0 is refused.
                    operation = ((Integer) modes.get(mode)).intValue();
                }
                isEmailLink = operation == 4;
            }
        }
        if (isEmailLink) {
            return new EmailCredential2(email, null, emailLink, null, false);
        }
        throw new IllegalArgumentException(StringDecryptor.getDecryptedString(""));
    }

}
