/*
 * Reads the current user straight from the FirebaseAuth held in the reference's auth field; null
 * when nobody is signed in.
 */
package app.authplugin;

import com.google.firebase.auth.FirebaseUser;

/**
 * Looks up the signed-in user of the referenced Firebase Auth instance.
 */
public final class AuthUsers {
    private AuthUsers() {
    }

    public static FirebaseUser currentUser(AuthPluginRef ref) {
        return ref.auth.getCurrentUser();
    }
}
