package com.google.android.gms.internal.auth;

/**
 * The last argument of the flag settings' constructor ({@link zzcz}), which they pass as null and don't read.
 */
public interface zzdg {
}
