package com.google.firebase.auth;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for Firebase Auth's FirebaseAuth (firebase-auth is not served; its server is not
 * rebuilt). It holds the listener lists that the project's notifier walks and the Flutter bridge
 * adds to and removes from, and the executor the bridge queues its first notification on.
 */
public class FirebaseAuth {
    /** ID-token listeners. */
    public final List b = new CopyOnWriteArrayList();
    /** Internal ID-token listeners. */
    public final List c = new CopyOnWriteArrayList();
    /** Auth-state listeners. */
    public final List d = new CopyOnWriteArrayList();
    /** Runs queued listener notifications in order. */
    public final Executor A = Executors.newSingleThreadExecutor();

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    public interface IdTokenListener {
        void onIdTokenChanged(FirebaseAuth auth);
    }
}
