package app.auth;

import org.json.JSONObject;

public abstract class AuthCredential2 extends V2.a_2
{
    public abstract String getToken();

    public abstract String getSecret();

    public abstract long getExpiration();

    public abstract String getProviderId();

    public abstract JSONObject toJson();
}
