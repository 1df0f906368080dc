/*
 * Produces a token task for an auth request by one of three paths. It returns an empty result at
 * once when the app or the stored settings call for it, reuses a cached token task younger than
 * one hour, or starts a fresh verification. Fresh verification either goes through
 * IntegrityManager and IntegrityContinuation or falls back to startRecaptchaFlow. That fallback
 * registers a RecaptchaResultReceiver with the shared ActionReceiverManager and runs zzafr. The
 * single INSTANCE holds cachedToken, and RecaptchaState.current supplies the token cache.
 */
package app.user;

import mitt.NorthBank.LogHelper;
import android.app.Activity;
import android.text.TextUtils;

import app.auth.MissingSessionException;
import app.bridge4.MapCallback;
import app.callbacks.Binding;
import app.security.StringDecryptor;
import app.signin.ContextHolder;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzaei;
import com.google.android.gms.internal.firebase_auth_api.zzafr;
import com.google.android.gms.internal.firebase_auth_api.zzagd;
import com.google.android.gms.internal.firebase_auth_api.zzahj;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;


public final class RecaptchaTokenProvider {
    public static final RecaptchaTokenProvider INSTANCE = new RecaptchaTokenProvider();
    /**
     * When non-empty, startVerification wraps it in an already finished task instead of calling
     * firebaseAuth.e.zza().
     */
    public String cachedToken;

    private RecaptchaTokenProvider() {
    }

    /**
     * Fails at once with MissingSessionException when there is no Activity. Because it shares
     * ActionReceiverManager, only one flow listens at a time; a call made while registered fails
     * with status code 17057 instead.
     */
    public static void startRecaptchaFlow(FirebaseAuth firebaseAuth, Activity activity, TaskCompletionSource taskCompletionSource) {
        if (activity == null) {
            taskCompletionSource.setException(new MissingSessionException());
            return;
        }
        FirebaseApp app = firebaseAuth.a;
        app.ensureActive();
        TokenCache.initialize(app.getApplicationContext(), firebaseAuth);
        TaskCompletionSource receiverSource = new TaskCompletionSource();
        ActionReceiverManager instance = ActionReceiverManager.getInstance();
        Task task;
        if (!instance.registered) {
            // The flag is set by hand here because register alone leaves it unchanged.
            instance.register(activity, new RecaptchaResultReceiver(instance, activity, receiverSource));
            instance.registered = true;
            new zzafr(firebaseAuth, activity).zza();
            task = receiverSource.getTask();
        } else {
            task = Tasks.forException(zzaei.zza(new Status(17057, StringDecryptor.getDecryptedString("zzqt"))));
        }
        // Whichever task was chosen feeds the caller's source, through MapCallback on success and
        // ContextHolder on failure, both with kind 16.
        task.addOnSuccessListener(new MapCallback(taskCompletionSource, 16)).addOnFailureListener(new ContextHolder(taskCompletionSource, 16));
    }

    /**
     * The returned task is already complete in the skip and cache cases; otherwise it completes
     * through taskCompletionSource when the chosen path finishes.
     */
    public final Task requestToken(FirebaseAuth firebaseAuth, String str, Activity activity, boolean useIntegrity, boolean forceRecaptcha, boolean directFlow, RecaptchaAction recaptchaAction) {
        StoredCredentials providerRequest = firebaseAuth.g;
        RecaptchaState state = RecaptchaState.current;
        // If zzagd.zza returns true for the app, or the stored settings are enabled, an empty
        // result is returned and no token is fetched.
        if (zzagd.zza(firebaseAuth.a) || providerRequest.enabled) {
            return Tasks.forResult(new SignInResultBuilder().build());
        }
        boolean configForced = providerRequest.forceRecaptcha;
        String prefix = StringDecryptor.getDecryptedString("zzqu");
        String separator = StringDecryptor.getDecryptedString("zzv|");
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(forceRecaptcha);
        sb.append(separator);
        sb.append(configForced);
        String tag = StringDecryptor.getDecryptedString("}~w");
        LogHelper.log(tag, sb.toString());
        // Either the caller or the stored settings can force the challenge; for example,
        // forceRecaptcha false with configForced true still gives true.
        boolean recaptchaRequired = forceRecaptcha || providerRequest.forceRecaptcha;
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        TokenCache tokenCache = state.tokenCache;
        // A cached token task is reused for up to one hour
        Task cached;
        // If cachedAt was ten minutes ago, the difference is 600000, below 3600000, so the task is
        // reused; a difference of 3600000 or more drops it.
        if (System.currentTimeMillis() - tokenCache.cachedAt < 3600000L) {
            cached = tokenCache.cachedTask;
        } else {
            cached = null;
        }
        if (cached != null) {
            // A failed cached task is only logged, and the code falls through to fetch a new
            // token.
            if (cached.isSuccessful()) {
                SignInResultBuilder sessionStatus = new SignInResultBuilder();
                sessionStatus.token = (String) cached.getResult();
                return Tasks.forResult(sessionStatus.build());
            }
            String message = cached.getException().getMessage();
            StringBuilder sb2 = new StringBuilder(StringDecryptor.getDecryptedString("zzv}"));
            sb2.append(message);
            LogHelper.log(tag, sb2.toString());
            LogHelper.log(tag, StringDecryptor.getDecryptedString("zzv~"));
        }
        // Without a forced challenge or direct flow, the choice waits for firebaseAuth.c() to
        // finish, and RecaptchaCallback carries every input over; otherwise verification starts at
        // once.
        if (!recaptchaRequired && !directFlow) {
            Task c = firebaseAuth.c();
            RecaptchaCallback recaptchaCallback = new RecaptchaCallback();
            recaptchaCallback.owner = this;
            recaptchaCallback.completion = taskCompletionSource;
            recaptchaCallback.auth = firebaseAuth;
            recaptchaCallback.action = recaptchaAction;
            recaptchaCallback.key = str;
            recaptchaCallback.activity = activity;
            recaptchaCallback.useIntegrity = useIntegrity;
            recaptchaCallback.state = state;
            c.addOnCompleteListener(recaptchaCallback);
        } else {
            startVerification(firebaseAuth, str, activity, useIntegrity, recaptchaRequired, state, taskCompletionSource);
        }
        return taskCompletionSource.getTask();
    }

    /**
     * Takes the integrity path only when useIntegrity is set and no challenge is required; every
     * other combination goes to startRecaptchaFlow. The token task continues with firebaseAuth.z
     * as its executor argument, and a Binding of kind 12 then finishes the caller's source.
     */
    public final void startVerification(FirebaseAuth firebaseAuth, String str, Activity activity, boolean useIntegrity, boolean recaptchaRequired, RecaptchaState state, TaskCompletionSource taskCompletionSource) {
        if (useIntegrity && !recaptchaRequired) {
            FirebaseApp app = firebaseAuth.a;
            app.ensureActive();
            IntegrityManager manager = IntegrityManagerFactory.create(app.getApplicationContext());
            Task tokenTask = !TextUtils.isEmpty(this.cachedToken) ? Tasks.forResult(new zzahj(this.cachedToken)) : firebaseAuth.e.zza();
            IntegrityContinuation integrityContinuation = new IntegrityContinuation(this, str, manager);
            Task continueWithTask = tokenTask.continueWithTask(firebaseAuth.z, integrityContinuation);
            Binding binding = new Binding(12);
            binding.owner = this;
            binding.completion = taskCompletionSource;
            binding.auth = firebaseAuth;
            binding.activity = activity;
            continueWithTask.addOnCompleteListener(binding);
            return;
        }
        startRecaptchaFlow(firebaseAuth, activity, taskCompletionSource);
    }
}
