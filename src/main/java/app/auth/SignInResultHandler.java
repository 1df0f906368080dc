/*
 * Sign-in callback with two behaviors chosen by mode. On success both modes call FirebaseAuth.m
 * with the flags true and true, but mode 0 first checks its inputs and attaches the response to
 * the user. On failure both modes reset the auth state and cancel the session callback for a set
 * of status codes, and mode 0 accepts one more code.
 */
package app.auth;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzahn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.callbacks.ExtensionBridge;

import app.user.AuthResponseCallback;
import app.user.SessionHolder;
import app.user.StatusCallback;

public final class SignInResultHandler implements StatusCallback, AuthResponseCallback {
    /**
     * 0 enables the input checks and the extra failure code; any other value skips them.
     */
    public final int mode;
    public final FirebaseAuth auth;

    public SignInResultHandler(FirebaseAuth auth, int mode) {
        this.mode = mode;
        this.auth = auth;
    }

    @Override
    public final void onSuccess(zzahn response, FirebaseUser user) {
        switch (mode) {
            case 0:
                {
                    // A null response or user throws NullPointerException before the user is
                    // changed.
                    Preconditions.checkNotNull(response);
                    Preconditions.checkNotNull(user);
                    user.setResponse(response);
                    FirebaseAuth auth = this.auth;
                    FirebaseAuth.m(auth, user, response, true, true);
                    return;
                }
            default:
                {
                    // No null checks and no setResponse here; the response and user go to m as
                    // received.
                    FirebaseAuth auth = this.auth;
                    FirebaseAuth.m(auth, user, response, true, true);
                    return;
                }
        }
    }

    @Override
    public final void onFailure(Status status) {
        switch (this.mode) {
            case 0:
                {
                    // Mode 0 also resets on 17091, so that code resets here but not in the other
                    // mode.
                    int code = status.getStatusCode();
                    // These status codes reset the auth state and cancel the pending callback
                    if (code == 17011 || code == 17021 || code == 17005 || code == 17091) {
                        FirebaseAuth auth = this.auth;
                        auth.q();
                        ExtensionBridge bridge = auth.x;
                        // With no bridge only q() runs; otherwise pending runs of holder.scheduler
                        // are removed from holder.handle.
                        if (bridge != null) {
                            SessionHolder holder = (SessionHolder) bridge.sessionHolder;
                            holder.handle.removeCallbacks(holder.scheduler);
                        }
                    }
                    return;
                }
            default:
                {
                    int code = status.getStatusCode();
                    // These are the same three codes as in ReauthStatusHandler; any other status,
                    // 17091 included, is ignored.
                    if (code == 17011 || code == 17021 || code == 17005) {
                        FirebaseAuth auth = this.auth;
                        auth.q();
                        ExtensionBridge bridge = auth.x;
                        if (bridge != null) {
                            SessionHolder holder = (SessionHolder) bridge.sessionHolder;
                            holder.handle.removeCallbacks(holder.scheduler);
                        }
                    }
                    return;
                }
        }
    }
}
