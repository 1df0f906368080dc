/*
 * Each constant is a Play services Feature, a name paired with a version number. The versions
 * differ (2, 3 and 1), so editing one changes only what its own client asks the service for. The
 * private constructor keeps the class a pure holder of these three shared objects.
 */
package K2;

import com.google.android.gms.common.Feature;

/**
 * The Play services features that the auth-base clients require (play-services-auth-base's feature list, which that
 * library holds under the project's class names and so can't be on the class path), written from the clients that
 * name them: b for the account calls of {@code internal.auth.zzab}, c for its token calls, d for the work-account
 * client {@code zzam}. Names and versions are the library's.
 */
public final class g_2 {
    public static final Feature b = new Feature("google_auth_service_accounts", 2L);
    public static final Feature c = new Feature("google_auth_service_token", 3L);
    public static final Feature d = new Feature("work_account_client_is_whitelisted", 1L);

    private g_2() {
    }
}
