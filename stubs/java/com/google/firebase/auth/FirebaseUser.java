// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseUser: a signed-in user of an app, known by its id, with
// the token answer the sign-in service gave for it.
package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth_api.zzahn;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

public class FirebaseUser {
    private final FirebaseApp app;
    private final String uid;
    private zzahn response;

    public FirebaseUser(String uid) {
        this(null, uid);
    }

    public FirebaseUser(FirebaseApp app, String uid) {
        this.app = app;
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public FirebaseApp getApp() {
        return app;
    }

    public zzahn getResponse() {
        return response;
    }

    public void setResponse(zzahn response) {
        this.response = response;
    }

    /** The sign-in service that issues tokens can't be had here, so a token request fails. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // Every call fails here, whatever forceRefresh is; Firebase gives the signed-in user's
        // cached or refreshed ID token.
        return Tasks.forException(new IllegalStateException("No sign-in service to issue an id token."));
    }
}
