// Stand-in for Firebase's com.google.firebase.FirebaseApp (Firebase is a sign-in and cloud service that can't be had
// here): a named app instance, found again by its name, with only the members that the app's code calls.
package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    private static final Map<String, FirebaseApp> APPS = new HashMap<>();

    private final String name;
    private final Context context;

    public FirebaseApp(String name) {
        this(null, name);
    }

    public FirebaseApp(Context context, String name) {
        this.context = context;
        this.name = name;
        synchronized (APPS) {
            // A second app made under a name already in use replaces the first here, unlike
            // Firebase's initializeApp, which throws IllegalStateException.
            APPS.put(name, this);
        }
    }

    /** The app made under the name; there must be one. */
    public static FirebaseApp getInstance(String name) {
        synchronized (APPS) {
            FirebaseApp app = APPS.get(name);
            if (app == null) {
                throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
            }
            return app;
        }
    }

    public String getName() {
        return name;
    }

    public Context getApplicationContext() {
        return context;
    }

    /** No app is deleted here, so each one stays usable. */
    public void ensureActive() {
    }

    /** Options are not configured here: the API key is empty. */
    public FirebaseOptions getOptions() {
        return new FirebaseOptions("");
    }
}
