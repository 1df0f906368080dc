package batch;

import java.io.IOException;
import java.io.Reader;

/**
 * The upload server's answer: when to upload next; how it is read is not in the first commit.
 */
public final class ServerResponse {
    public final long nextRequestMillis;

    public ServerResponse(long nextRequestMillis) {
        this.nextRequestMillis = nextRequestMillis;
    }

    public static ServerResponse parse(Reader reader) throws IOException {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
