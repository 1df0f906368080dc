/*
 * Holds a mutable list of requests together with a limit that starts at 5.
 */
package app.location;

import java.util.ArrayList;

public final class RequestRegistry {

    public final ArrayList requests = new ArrayList();
    public int limit = 5;
}
