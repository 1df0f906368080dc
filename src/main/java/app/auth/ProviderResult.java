package app.auth;

import com.google.android.gms.common.internal.y_2;

import U3.A_2;

import app.user.AuthSessionInfo;

public final class ProviderResult extends A_2
{
    public final String sessionId;
    public final AuthSessionInfo userInfo;
    public final String tenantId;

    public ProviderResult(final String s, final AuthSessionInfo authSessionInfo, final String s2) {
        y_2.e(s);
        this.sessionId = s;
        this.userInfo = authSessionInfo;
        this.tenantId = s2;
    }
}
