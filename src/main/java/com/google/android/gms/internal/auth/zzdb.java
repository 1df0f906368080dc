/*
 * Cannot be instantiated: its private constructor leaves null as the only value.
 */
package com.google.android.gms.internal.auth;

/**
 * The last argument of a flag's constructor ({@link zzdc}), which every flag passes as null and none reads.
 */
public final class zzdb {
    private zzdb() {
    }
}
