// Stand-in for Firebase's com.google.firebase.FirebaseApp (Firebase is a sign-in and cloud service that can't be had
// here): a named app instance, with only the members that the app's code calls.
package com.google.firebase;

public class FirebaseApp {
    private final String name;

    public FirebaseApp(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Options are not configured here: the API key is empty. */
    public FirebaseOptions getOptions() {
        return new FirebaseOptions("");
    }
}
