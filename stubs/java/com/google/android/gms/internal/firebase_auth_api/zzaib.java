package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's send-verification-code request (firebase-auth is not served): the
 * phone number, how long to wait for an automatic code, whether a code is sent again, the language
 * and tenant, and the verification tokens the request carries.
 */
public final class zzaib {
    public final String phoneNumber;
    public final long timeoutSeconds;
    public final boolean resend;
    public final String languageCode;
    public final String tenantId;
    public final String refreshToken;
    public final String secret;
    public final String token;
    public final boolean flag;

    public zzaib(String phoneNumber, long timeoutSeconds, boolean resend, String languageCode, String tenantId,
            String refreshToken, String secret, String token, boolean flag) {
        this.phoneNumber = phoneNumber;
        this.timeoutSeconds = timeoutSeconds;
        this.resend = resend;
        this.languageCode = languageCode;
        this.tenantId = tenantId;
        this.refreshToken = refreshToken;
        this.secret = secret;
        this.token = token;
        this.flag = flag;
    }
}
