package app.user;

import com.google.android.gms.internal.firebase_auth_api.zzahn;
import com.google.firebase.auth.FirebaseUser;

/**
 * Told when the sign-in service answers a sign-in with the user and its tokens.
 */
public interface AuthResponseCallback {
    void onSuccess(zzahn response, FirebaseUser user);
}
