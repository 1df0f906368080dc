// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseAuth. Sign-in services are not rebuilt here: the
// service's API client (e) fails every call, so no one signs in through it; a sign-in result that the project's
// result handlers hand over (m) becomes the current user, and signing out clears it. Listeners are told on the main
// thread when they are added and on each change, through the project's AuthStateNotifier. A phone verification (k)
// runs through the project's own steps: its verification token provider, then its phone sign-in listener.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.firebase_auth_api.zzach;
import com.google.android.gms.internal.firebase_auth_api.zzahn;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.inject.Provider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import app.auth.AuthStateNotifier;
import app.auth.OAuthCredential;
import app.auth.PhoneRequestOptions;
import app.auth.PhoneSignInListener;
import app.callbacks.ExtensionBridge;
import app.prefs.Token;
import app.user.RecaptchaTokenProvider;
import app.user.StoredCredentials;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    public interface IdTokenListener {
        void onIdTokenChanged(FirebaseAuth auth);
    }

    /** The service's reCAPTCHA settings; v(): whether phone requests must carry a reCAPTCHA token. */
    public interface RecaptchaConfig {
        boolean v();
    }

    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();

    /** The app. */
    public final FirebaseApp a;
    /** ID-token listeners, internal ID-token listeners and auth-state listeners, as the notifier reads them. */
    public final List<IdTokenListener> b = new CopyOnWriteArrayList<>();
    public final List c = new CopyOnWriteArrayList();
    public final List<AuthStateListener> d = new CopyOnWriteArrayList<>();
    /** The sign-in service's API client. */
    public final zzach e = new zzach();
    /** The current user. */
    public FirebaseUser f;
    /** The phone sign-in settings for testing. */
    public final StoredCredentials g = new StoredCredentials();
    /** The language code and the tenant id; none is set here. */
    public String i;
    public String k;
    /** The ID-token refresher; none runs here, as the service issues no tokens. */
    public ExtensionBridge x;
    /** The executor light continuations run on: the thread that completes the task. */
    public final Executor z = Runnable::run;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FirebaseAuth(FirebaseApp app) {
        this.a = app;
    }

    /** The constructor the app's subclass calls; the service's providers and executors are not used here. */
    public FirebaseAuth(FirebaseApp app, Provider appCheck, Provider heartbeat, Executor background, Executor blocking,
            ScheduledExecutorService scheduled, Executor lightweight) {
        this(app);
    }

    /** One instance per app. */
    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        return INSTANCES.computeIfAbsent(app.getName(), name -> new FirebaseAuth(app));
    }

    public FirebaseApp getApp() {
        return a;
    }

    public String getLanguageCode() {
        return i;
    }

    public String getTenantId() {
        return k;
    }

    public FirebaseUser getCurrentUser() {
        // Null at each start here, since no user is restored from disk; Firebase gives back the
        // user it kept from an earlier session.
        return f;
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
        // Only the in-memory user is dropped here before the listeners are told; Firebase also
        // clears the user it keeps on disk.
        q();
    }

    /** Signs the current user out (there may be none) and tells the listeners. */
    public void q() {
        f = null;
        mainHandler.post(new AuthStateNotifier(this, new Token()));
        mainHandler.post(new AuthStateNotifier(this));
    }

    /**
     * A sign-in result: the user with its token becomes the current user; the ID-token listeners
     * are told, and the auth-state listeners when the user is another one. The flags ask to keep
     * the user on disk and to notify; nothing is kept on disk here.
     */
    public static void m(FirebaseAuth auth, FirebaseUser user, zzahn response, boolean save, boolean notify) {
        boolean otherUser = auth.f == null || !auth.f.getUid().equals(user.getUid());
        auth.f = user;
        Token token = new Token();
        token.token = response == null ? null : response.accessToken;
        auth.mainHandler.post(new AuthStateNotifier(auth, token));
        if (otherUser) {
            auth.mainHandler.post(new AuthStateNotifier(auth));
        }
    }

    /** Fetches the service's reCAPTCHA settings: no service, so it fails. */
    public Task<Object> c() {
        return e.zza(a, null, k);
    }

    /** The reCAPTCHA settings fetched from the service: none can be here. */
    public RecaptchaConfig n() {
        return null;
    }

    /** Whether phone requests say reCAPTCHA Enterprise is in use: it is not, with no settings. */
    public boolean r() {
        return false;
    }

    /**
     * Verifies the options' phone number: gets a verification token (through Play Integrity unless
     * told to skip the app's verification, through reCAPTCHA when required), then sends the code
     * request (mode 1: for a second factor).
     */
    public static void k(PhoneRequestOptions options) {
        RecaptchaTokenProvider.INSTANCE.requestToken(options.auth, options.phoneNumber, options.activity,
                !options.skipAutoVerify, options.requireRecaptcha, false, null).addOnCompleteListener(
                new PhoneSignInListener(options.auth, options, options.phoneNumber, options.request == null ? 0 : 1));
    }

    /** A verification that can't go on: its callbacks are told of the error on their executor. */
    public static void j(FirebaseException error, PhoneRequestOptions options, String sessionInfo) {
        options.executor.execute(() -> options.callbacks.onVerificationFailed(error));
    }

    /** Signs in with the credential at the service. */
    public Task<Object> g(OAuthCredential credential) {
        return e.zza(a, credential, k);
    }

    /** Links the credential to the user at the service. */
    public Task<Object> h(FirebaseUser user, OAuthCredential credential) {
        return e.zza(a, credential, k);
    }

    /** Signs the user in again with the credential at the service. */
    public Task<Object> p(FirebaseUser user, OAuthCredential credential) {
        return e.zza(a, credential, k);
    }
}
