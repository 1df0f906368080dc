/*
 * One lookup method that every flag source implements, taking a key and answering with an Object.
 */
package com.google.android.gms.internal.auth;

/**
 * A source of flag values by key ({@link zzcg} reads a content provider, {@link zzco} the shared settings,
 * {@link zzdd} shared preferences); null when the source has no value for the key.
 */
interface zzcl {
    Object zzb(String key);
}
