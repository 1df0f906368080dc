/*
 * Immutable upload response; the constructor stores code, redirectUrl and nextRequestMillis as
 * given and checks nothing, so redirectUrl may be null.
 */
package transport;

import java.net.URL;

/**
 * An upload response: its status code, the redirect target, and when to upload next.
 */
public final class HttpResponse {
    public final int code;
    public final URL redirectUrl;
    public final long nextRequestMillis;

    public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) {
        this.code = code;
        this.redirectUrl = redirectUrl;
        this.nextRequestMillis = nextRequestMillis;
    }
}
