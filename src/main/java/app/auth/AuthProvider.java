/*
 * Abstract contract for an auth backend: supported providers, fetching and refreshing tokens, and
 * phone verification.
 */
package app.auth;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public abstract class AuthProvider {
    public abstract ArrayList getSupportedProviders();

    public abstract Task getAccessToken();

    public abstract Task refreshWithToken(String token);

    public abstract Task verifyPhone(AuthContext authContext, String value);
}
