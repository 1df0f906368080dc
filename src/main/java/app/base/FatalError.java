package app.base;

import app.security.StringDecryptor;

/**
 * Defines a fatal error that represents a severe failure.
 */
public final class FatalError extends Error {

    public FatalError() {
        this(0);
    }
    
    /**
     * errorCode is ignored; every instance carries the same message.
     */
    public FatalError(int errorCode) {
        super(StringDecryptor.decrypt("}}z{}"));
    }
}
