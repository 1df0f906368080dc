/*
 * Has only a private constructor, so null is its only value.
 */
package com.google.android.gms.internal.auth;

/**
 * The parser a message flag is given ({@link zzcz#zzf}, kept by {@link zzcy}); the flag parses its value with
 * {@link zzhs} itself, so nothing of it is read.
 */
public final class zzhy {
    private zzhy() {
    }
}
