/*
 * Three mutable public fields; batch is untyped and all start null.
 */
package transport;

import java.net.URL;

/**
 * An upload request: its URL, user agent and event batch.
 */
public class HttpRequest {
    public URL url;
    public String userAgent;
    public Object batch;
}
