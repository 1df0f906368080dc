// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseUser: a signed-in user, known by its id.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;

    public FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /** The sign-in service that issues tokens can't be had here, so a token request fails. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forException(new IllegalStateException("No sign-in service to issue an id token."));
    }
}
