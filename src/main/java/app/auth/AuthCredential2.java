/*
 * Declares the contract for token credentials on top of SafeParcel support: a token, a secret, an
 * expiration time, a provider id and a JSON form.
 */
package app.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import org.json.JSONObject;

public abstract class AuthCredential2 extends AbstractSafeParcelable
{
    public abstract String getToken();

    public abstract String getSecret();

    public abstract long getExpiration();

    public abstract String getProviderId();

    public abstract JSONObject toJson();
}
