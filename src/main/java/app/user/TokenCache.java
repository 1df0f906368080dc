/*
 * initialize stores the context and FirebaseAuth in static fields shared by every instance, so the
 * last call wins. Each instance keeps only a cached task and the time it was cached.
 */
package app.user;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

/**
 * A verification token's task and when it was got (cachedAt, in milliseconds), reused for an
 * hour; and which app the reCAPTCHA flow runs for (initialize).
 */
public final class TokenCache {
    public static Context appContext;
    public static FirebaseAuth auth;

    public long cachedAt;
    public Task cachedTask;

    public static void initialize(Context context, FirebaseAuth firebaseAuth) {
        appContext = context;
        auth = firebaseAuth;
    }
}
