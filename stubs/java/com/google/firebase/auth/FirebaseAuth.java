// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseAuth. Sign-in services are not rebuilt here: no one
// can sign in, so there is no current user; signing out tells the listeners as the real service does. Listeners are
// told on the main thread when they are added and on each change.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    public interface IdTokenListener {
        void onIdTokenChanged(FirebaseAuth auth);
    }

    /** The sign-in service's API client, under its shrunk name: the service can't be had, so each call fails. */
    public interface Backend {
        Task<Object> zza(FirebaseApp app, Object request, String token);
    }

    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();

    private final FirebaseApp app;
    /** ID-token listeners, internal ID-token listeners and auth-state listeners, as the notifier reads them. */
    public final List<IdTokenListener> b = new CopyOnWriteArrayList<>();
    public final List c = new CopyOnWriteArrayList();
    public final List<AuthStateListener> d = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Backend e = (app, request, token) -> Tasks.forException(new FirebaseException("No sign-in service here."));
    private String languageCode;
    private String tenantId;

    public FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    /** One instance per app. */
    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        return INSTANCES.computeIfAbsent(app.getName(), name -> new FirebaseAuth(app));
    }

    public FirebaseApp getApp() {
        return app;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getTenantId() {
        return tenantId;
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }

    public void addAuthStateListener(AuthStateListener listener) {
        d.add(listener);
        mainHandler.post(() -> listener.onAuthStateChanged(this));
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        d.remove(listener);
    }

    public void addIdTokenListener(IdTokenListener listener) {
        b.add(listener);
        mainHandler.post(() -> listener.onIdTokenChanged(this));
    }

    public void removeIdTokenListener(IdTokenListener listener) {
        b.remove(listener);
    }

    public void signOut() {
        for (AuthStateListener listener : d) {
            mainHandler.post(() -> listener.onAuthStateChanged(this));
        }
        for (IdTokenListener listener : b) {
            mainHandler.post(() -> listener.onIdTokenChanged(this));
        }
    }
}
