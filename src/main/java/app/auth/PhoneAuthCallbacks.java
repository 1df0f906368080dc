/*
 * Base callbacks for a verification flow. Subclasses must handle completion with an
 * EmailCredential and failure with a FirebaseException; the code-sent and timeout callbacks have
 * defaults.
 */
package app.auth;


import mitt.NorthBank.LogHelper;
import com.google.firebase.FirebaseException;
import com.google.android.gms.common.logging.Logger;
import app.security.StringDecryptor;

public abstract class PhoneAuthCallbacks
{
    private static final Logger logger;

    static {
        final String[] array = new String[0];
        final String decryptedString = StringDecryptor.getDecryptedString("");
        logger = new Logger(decryptedString, array);
    }

    /**
     * The default logs a fixed message under the shared logger's tag, formatted with an empty
     * argument array.
     */
    public void onCodeAutoRetrievalTimeOut(final String s) {
        final Logger logger = PhoneAuthCallbacks.logger;
        final Object[] array = new Object[0];
        LogHelper.log(logger.getTag(), String.format(StringDecryptor.getDecryptedString(""), array));
    }

    /**
     * The default does nothing; override it to react when a code is sent.
     */
    public void onCodeSent(final String s, final EmptyResult emptyResult) {
    }

    public abstract void onVerificationCompleted(final EmailCredential p0);

    public abstract void onVerificationFailed(final FirebaseException p0);
}
