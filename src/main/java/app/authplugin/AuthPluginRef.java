/*
 * The FirebaseAuth is final, so a reference keeps naming the instance it was built with.
 */
package app.authplugin;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Names the Firebase Auth instance that a Dart call is for.
 */
public class AuthPluginRef {
    public final FirebaseAuth auth;

    public AuthPluginRef(FirebaseAuth auth) {
        this.auth = auth;
    }
}
