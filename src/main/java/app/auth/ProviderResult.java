package app.auth;


import com.google.android.gms.common.internal.Preconditions;
import U3.A_2;

import app.user.AuthSessionInfo;

public final class ProviderResult extends A_2
{
    public final String sessionId;
    public final AuthSessionInfo userInfo;
    public final String tenantId;

    public ProviderResult(final String s, final AuthSessionInfo authSessionInfo, final String s2) {
        Preconditions.checkNotEmpty(s);
        this.sessionId = s;
        this.userInfo = authSessionInfo;
        this.tenantId = s2;
    }
}
