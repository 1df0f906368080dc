package com.google.android.gms.internal.firebase_auth_api;

import java.util.ArrayList;

/**
 * Stand-in for the builder of Firebase Auth's internal immutable list (firebase-auth is not
 * served): zza(item) adds in order, zza() makes the list.
 */
public final class zzam {
    private final ArrayList items = new ArrayList();

    public zzam zza(Object item) {
        items.add(item);
        return this;
    }

    public zzaj zza() {
        return new zzaj(items);
    }
}
