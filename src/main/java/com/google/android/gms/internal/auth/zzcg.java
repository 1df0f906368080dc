package com.google.android.gms.internal.auth;

import mitt.NorthBank.LogHelper;
import androidx.collection.ArrayMap;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.StrictMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;


import app.security.StringDecryptor;

/**
 * {@link zzcl} implementation that reads key/value rows from a content provider and caches them until
 * invalidated.
 */
public final class zzcg implements zzcl {
  /**
   * One instance per URI, shared by all callers and guarded by the class lock in zza and zzd.
   */
  private static final Map zzb = new ArrayMap();

  private final ContentResolver zzc;
  private final Uri zzd;
  private final Runnable zze;
  private final ContentObserver zzf;

  private final Object zzg;
  private final List zzi;
  private volatile Map zzh;

  private zzcg(ContentResolver resolver, Uri uri, Runnable callback) {
    this.zzf = new zzcf(this, null);

    this.zzg = new Object();
    this.zzi = new ArrayList();

    // A null resolver or URI throws NullPointerException here, before any field is set or an
    // observer is registered.
    resolver.getClass();
    uri.getClass();

    this.zzc = resolver;
    this.zzd = uri;
    this.zze = callback;

    // Registration comes last, so a SecurityException here leaves nothing cached and zza returns
    // null.
    resolver.registerContentObserver(uri, false, this.zzf);
  }

  public static zzcg zza(ContentResolver resolver, Uri uri, Runnable callback) {
    synchronized (zzcg.class) {
      zzcg instance =
          (zzcg) zzcg.zzb.get(uri);
      if (instance == null) {
        try {
          instance = new zzcg(resolver, uri, callback);
          zzcg.zzb.put(uri, instance);
        } catch (SecurityException unused) {
          // A provider the caller may not observe yields null instead of an instance, and the next
          // call tries again.
          return null;
        }
      }
      return instance;
    }
  }

  // Unregisters every cached observer and clears the cache
  public static synchronized void zzd() {
    Iterator iterator = zzcg.zzb.values().iterator();
    while (iterator.hasNext()) {
      zzcg cacheInstance = (zzcg) iterator.next();
      cacheInstance.zzc.unregisterContentObserver(cacheInstance.zzf);
    }
    zzcg.zzb.clear();
  }

  /** Looks up a value, loading and caching the provider's map on first use. */
  @Override
  public final Object zzb(String key) {
    // Double-checked loading: zzh is volatile, so a reader sees either null or a fully built map.
    Map result = this.zzh;

    // If the cache is not yet initialized...
    if (result == null) {
      synchronized (this.zzg) {
        result = this.zzh;

        // Check again under the lock
        if (result == null) {
          StrictMode.ThreadPolicy originalPolicy = StrictMode.allowThreadDiskReads(); // Allow disk reads
          try {
            result = (Map) zzcj.zza(this::zzc);
          } catch (SecurityException | SQLiteException | IllegalStateException e) {
            // Log the failure, then reset result to null
            LogHelper.log(
                StringDecryptor.getDecryptedString("t|v}"),
                StringDecryptor.getDecryptedString("t|v~"));
            // A failed load stores null in zzh, so the next lookup queries the provider again.
            result = null; // Set result to null
          } finally {
            StrictMode.setThreadPolicy(originalPolicy); // Restore the original StrictMode policy
          }
          this.zzh = result;
        }
      }
    }

    // If the map wasn't initialized, set it to empty map, then get the String with the given key
    return (String)
        (result == null ? Collections.emptyMap() : result).get(key);
  }

  /**
   * No cursor or no rows gives an empty map, and the cursor is always closed. When keys repeat,
   * the later row wins.
   */
  public final Map zzc() {
    Cursor cursor = this.zzc.query(this.zzd, zza, null, null, null);
    if (cursor == null) {
      return Collections.emptyMap();
    }

    try {
      int rowCount = cursor.getCount();
      if (rowCount == 0) {
        return Collections.emptyMap();
      }

      Map map;
      // A load factor of 1.0 lets rowCount entries fit in the HashMap without a resize.
      if (rowCount <= 256) {
        map = new ArrayMap(rowCount);
        // If there are more than 256 rows, make a HashMap with the correct size to fit all rows
      } else {
        map = new HashMap(rowCount, 1.0f); // Argument 2 is the "load factor", or how full it is allowed to get
      }

      while (cursor.moveToNext()) {
        map.put(
            cursor.getString(0), cursor.getString(1)); // Store the pair of Strings as key (0) value (1)
      }
      return map;
    } finally {
      cursor.close();
    }
  }

  /**
   * Drops the cached map under the load lock so the next zzb reloads it, then notifies listeners
   * under the instance lock.
   */
  public final void zze() {
    synchronized (this.zzg) {
      this.zzh = null;
      zzdc.zzc();
    }
    synchronized (this) {
      Iterator listenerIterator = this.zzi.iterator();
      while (listenerIterator.hasNext()) {
        ((zzch) listenerIterator.next()).zza();
      }
    }
  }

  /** The projection (columns) to use in the query to the ContentProvider. */
  public static final String[] zza = {
    StringDecryptor.getDecryptedString("tyu"), StringDecryptor.getDecryptedString("{")
  };
}
