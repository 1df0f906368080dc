/*
 * Subclasses supply the FirebaseApp through app(); the class itself holds no state.
 */
package app.authresult;

import com.google.firebase.FirebaseApp;

/**
 * A signed-in user and the app it belongs to.
 */
public abstract class UserRecord {
    public abstract FirebaseApp app();
}
