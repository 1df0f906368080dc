/*
 * Success callback that attaches the server response to the user and then passes both to
 * FirebaseAuth.m with the flags true and false.
 */
package app.auth;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzahn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.user.AuthResponseCallback;

public final class AuthResultHandler implements AuthResponseCallback {
    public final FirebaseAuth auth;

    public AuthResultHandler(FirebaseAuth auth) {
        this.auth = auth;
    }

    @Override
    public final void onSuccess(zzahn response, FirebaseUser user) {
        // Both checks throw before the user is touched, so a null response or user changes
        // nothing.
        Preconditions.checkNotNull(response);
        Preconditions.checkNotNull(user);
        user.setResponse(response);
        FirebaseAuth auth = this.auth;
        FirebaseAuth.m(auth, user, response, true, false);
    }
}
