/*
 * Unchecked exception with a fixed message, used by bindOrQueue to fail queued tasks when
 * bindService returns false.
 */
package app.connection;

import app.security.StringDecryptor;

public final class BindingException extends RuntimeException {

    public BindingException() {
        super(StringDecryptor.getDecryptedString("}~uu{"));
    }

}
