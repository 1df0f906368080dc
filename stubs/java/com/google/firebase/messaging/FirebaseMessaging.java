package com.google.firebase.messaging;

/**
 * Stand-in for Firebase Cloud Messaging (a cloud service that can't be had here): the one instance and its auto-init flag;
 * under their shrunk names, l the token store (none: there is no service) and k() the token sync that a ready push key
 * starts (TaskRunner kind 21), which has no service to sync with and does nothing.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private boolean autoInitEnabled = true;

    public static Object l;

    public void k() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enabled) {
        // The flag is kept in memory only here; Firebase keeps it across restarts.
        autoInitEnabled = enabled;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }
}
