/*
 * Carries a required session id with optional user info and tenant id as a MultiFactorAssertion.
 */
package app.auth;


import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.MultiFactorAssertion;

import app.user.AuthSessionInfo;

public final class ProviderResult extends MultiFactorAssertion
{
    public final String sessionId;
    public final AuthSessionInfo userInfo;
    public final String tenantId;

    public ProviderResult(final String s, final AuthSessionInfo authSessionInfo, final String s2) {
        // checkNotEmpty throws on a null or empty s; the other two arguments may be null.
        Preconditions.checkNotEmpty(s);
        this.sessionId = s;
        this.userInfo = authSessionInfo;
        this.tenantId = s2;
    }
}
