/*
 * Keeps one flag source per preferences name in a static map, so repeated requests share a single
 * listener; lookups read the current preferences, and zzc unregisters every listener and empties
 * the map.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A flag source over the app's shared preferences of the given name, one a name (the flag store asks for it when
 * a flag's settings name no provider; {@link zzdc#zzd} drops them all when the store is built again). A change
 * of the preferences runs the given callback.
 */
public final class zzdd implements zzcl {
    private static final Map zza = new HashMap();
    private final SharedPreferences zzb;
    private final SharedPreferences.OnSharedPreferenceChangeListener zzc;

    private zzdd(SharedPreferences preferences, Runnable onChange) {
        this.zzb = preferences;
        // Held in a field because SharedPreferences keeps listeners only weakly; a lambda kept
        // nowhere else could be collected and stop firing.
        this.zzc = (changed, key) -> onChange.run();
        preferences.registerOnSharedPreferenceChangeListener(zzc);
    }

    /** None without a name. */
    static zzdd zza(Context context, String name, Runnable onChange) {
        if (name == null) {
            return null;
        }
        synchronized (zzdd.class) {
            zzdd source = (zzdd) zza.get(name);
            if (source == null) {
                // Only the first caller's onChange is wired; a later request for the same name
                // gets this source, and its own callback is never registered.
                source = new zzdd(context.getSharedPreferences(name, Context.MODE_PRIVATE), onChange);
                zza.put(name, source);
            }
            return source;
        }
    }

    @Override
    public Object zzb(String key) {
        return zzb.getAll().get(key);
    }

    static synchronized void zzc() {
        for (Iterator iterator = zza.values().iterator(); iterator.hasNext(); ) {
            zzdd source = (zzdd) iterator.next();
            source.zzb.unregisterOnSharedPreferenceChangeListener(source.zzc);
        }
        zza.clear();
    }
}
