package com.google.android.gms.internal.firebase_auth_api;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Firebase Auth's internal immutable list (firebase-auth is not served): a read-only
 * copy of what it is made from; zzg() starts a builder (zzam).
 */
public final class zzaj extends AbstractList {
    private final List items;

    zzaj(Collection items) {
        this.items = Collections.unmodifiableList(new ArrayList(items));
    }

    public static zzaj zza(Collection items) {
        return new zzaj(items);
    }

    public static zzam zzg() {
        return new zzam();
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
