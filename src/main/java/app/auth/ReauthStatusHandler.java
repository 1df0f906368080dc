/*
 * Failure callback that resets the auth state for a fixed set of status codes and ignores all
 * others.
 */
package app.auth;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.callbacks.ExtensionBridge;

import app.user.FailureCallback;
import app.user.SessionHolder;

public final class ReauthStatusHandler implements FailureCallback {
    public final FirebaseUser user;
    public final FirebaseAuth auth;

    public ReauthStatusHandler(FirebaseAuth auth, FirebaseUser user) {
        this.user = user;
        this.auth = auth;
    }

    @Override
    public final void onFailure(Status status) {
        // Only 17011, 17021 and 17005 trigger the reset. For example, 17091 is ignored here,
        // although SignInResultHandler mode 0 acts on it.
        int code = status.getStatusCode();
        // These status codes reset the auth state and cancel the pending callback
        if (code == 17011 || code == 17021 || code == 17005) {
            FirebaseAuth auth = this.auth;
            // q() runs first whether or not a bridge exists; when auth.x is null, only the reset
            // happens.
            auth.q();
            ExtensionBridge bridge = auth.x;
            if (bridge != null) {
                SessionHolder holder = (SessionHolder) bridge.sessionHolder;
                holder.handle.removeCallbacks(holder.scheduler);
            }
        }
    }
}
