package com.google.android.gms.internal.base;

import app.availability.ExpiringToken;

import app.security.StringDecryptor;

public final class zaf {
    public static final ExpiringToken zaa = new ExpiringToken(StringDecryptor.getDecryptedString("tss~"), 1L);

    /**
     * The array holds only zaa, so both share one instance.
     */
    public static final ExpiringToken[] zab = {zaa};
}
