/*
 * Despite its name, buildException returns a Status rather than throwing anything, and every
 * message gets the same status code.
 */
package app.dynamite;

import com.google.android.gms.common.api.Status;

/**
 * The failed status for an error the browser sign-in flow reports by name: an internal error
 * (17499, as the flow's own) with that text.
 */
public final class CloseHelper {
    private CloseHelper() {
    }

    public static Status buildException(String message) {
        return new Status(17499, message);
    }
}
