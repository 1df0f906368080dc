/*
 * A checked exception whose message is the closing reason and whose cause may be null; both go
 * unchanged to Exception.
 */
package app.support;

/**
 * Why a request to Play services' messaging service ended without a reply: the reason given when
 * the connection was closed, and what caused it, if anything.
 */
public final class RequestException extends Exception {
    public RequestException(String reason, Throwable cause) {
        super(reason, cause);
    }
}
