package com.google.android.gms.internal.base;

import app.availability.ExpiringToken;

import app.security.StringDecryptor;

public final class zav {
    public static final ExpiringToken zaa = new ExpiringToken(StringDecryptor.getDecryptedString("tssx"), 7L);

    /**
     * The array holds only zaa, so both share one instance.
     */
    public static final ExpiringToken[] zab = {zaa};
}
