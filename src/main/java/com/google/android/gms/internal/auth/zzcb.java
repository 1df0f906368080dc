/*
 * Reads one setting by key from the shared-settings provider, with a caller's fallback, and
 * defines the patterns for true and false text values.
 */
package com.google.android.gms.internal.auth;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.regex.Pattern;

/**
 * The device's shared settings that flags fall back to ({@link zzco}): a content provider of key and value rows
 * (play-services-auth-base's copy of Google's shared-settings reader, written from its callers), with the patterns
 * a flag's true and false values match ({@link zzcw}).
 */
public final class zzcb {
    public static final Uri zza = Uri.parse("content://com.google.android.gsf.gservices");
    /**
     * Matches the whole value ignoring case, so for example "Yes" and "1" both count as true.
     */
    public static final Pattern zzc = Pattern.compile("^(1|true|t|on|yes|y)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern zzd = Pattern.compile("^(0|false|f|off|no|n)$", Pattern.CASE_INSENSITIVE);

    private zzcb() {
    }

    /** The value stored under the key, or the fallback when the provider has none (or isn't there). */
    public static String zza(ContentResolver resolver, String key, String fallback) {
        Cursor cursor = resolver.query(zza, null, null, new String[] {key}, null);
        if (cursor == null) {
            return fallback;
        }
        try {
            // Only the first row counts, and its second column holds the value; an empty cursor
            // and a null value both give the fallback.
            String value = cursor.moveToFirst() ? cursor.getString(1) : null;
            return value == null ? fallback : value;
        } finally {
            cursor.close();
        }
    }
}
