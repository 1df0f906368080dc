/*
 * Declares one Feature at version 7, along with a one-element array holding it.
 */
package com.google.android.gms.internal.base;

import com.google.android.gms.common.Feature;

import app.security.StringDecryptor;

public final class zav {
    public static final Feature zaa = new Feature(StringDecryptor.getDecryptedString("tssx"), 7L);

    public static final Feature[] zab = {zaa};
}
