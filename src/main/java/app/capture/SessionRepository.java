/*
 * m copies the set while holding the lock, so callers can iterate the returned list while sessions
 * are added or removed.
 */
package app.capture;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The camera's capture sessions: e holds the open ones, guarded by b; m() lists them in creation
 * order.
 */
public class SessionRepository {
    public final Object b = new Object();
    public final LinkedHashSet<CaptureSessionImpl> e = new LinkedHashSet<>();

    public ArrayList<CaptureSessionImpl> m() {
        synchronized (b) {
            return new ArrayList<>(e);
        }
    }
}
