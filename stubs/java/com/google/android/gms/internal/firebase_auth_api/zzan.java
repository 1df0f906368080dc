package com.google.android.gms.internal.firebase_auth_api;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Firebase Auth's internal immutable map (firebase-auth is not served): a read-only
 * copy of the map it is made from.
 */
public final class zzan extends AbstractMap {
    private final Map entries;

    private zzan(Map entries) {
        this.entries = Collections.unmodifiableMap(entries);
    }

    public static zzan zza(Map map) {
        return new zzan(new HashMap(map));
    }

    @Override
    public Set entrySet() {
        return entries.entrySet();
    }
}
