/*
 * Keeps one enabled flag for the app in device-protected shared preferences and announces changes
 * to it. The constructor reads the stored preference if the key exists. Otherwise it reads the
 * application's manifest meta-data, and if neither has the key it uses true. setEnabled changes
 * only the in-memory flag and dispatches a ConsentChanged event through the shared Dispatcher, but
 * only when the value actually flips.
 */
package app.prefs;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.security.StringDecryptor;

import events.ConsentChanged;
import events.Dispatcher;
import consent.ConsentState;

/**
 * Holds the enabled flag, read from preferences or manifest meta-data, and dispatches changes.
 */
public final class ConsentStore {
  public final Context context;
  public final SharedPreferences prefs;
  public final Dispatcher dispatcher;

  public boolean enabled;

  public ConsentStore(Context delegate, String appName, Dispatcher dispatcher) {
    // Device-protected storage keeps these preferences readable before the user first unlocks the
    // device.
    this.context = ContextCompat.createDeviceProtectedStorageContext(delegate);
    // The preferences file name is a fixed prefix followed by appName, so each appName gets its
    // own file.
    String prefsKey = StringDecryptor.getDecryptedString("}xtz}") + appName;
    this.prefs = context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE);
    this.dispatcher = dispatcher;
    String consentKey = StringDecryptor.getDecryptedString("\u007fsuu");
    // The contains check keeps a missing key separate from a stored value, so the default true
    // passed to getBoolean is never used here.
    this.enabled = prefs.contains(consentKey)
                   ? prefs.getBoolean(consentKey, true)
                   : readFromManifest();
  }

  /**
   * Returns the meta-data boolean only when the package manager, the application info and the
   * meta-data all exist and hold the key. Any missing piece, or NameNotFoundException, falls
   * through to true.
   */
  public final boolean readFromManifest() {
    String consentKey = StringDecryptor.getDecryptedString("\u007fsuu");
    try {
      PackageManager packageManager = context.getPackageManager();
      if (packageManager != null) {
        ApplicationInfo appInfo = packageManager.getApplicationInfo(
            context.getPackageName(), PackageManager.GET_META_DATA);
        if (appInfo != null && appInfo.metaData != null &&
            appInfo.metaData.containsKey(consentKey)) {
          return appInfo.metaData.getBoolean(consentKey);
        }
      }

    } catch (PackageManager.NameNotFoundException e) {
      // Falls back to the default below
    }

    return true;
  }

  /**
   * Synchronized, so reading, comparing and writing the flag happen together across threads. For
   * example, true to true dispatches nothing, while true to false dispatches one event.
   */
  public final synchronized void setEnabled(boolean enabled) {
    boolean oldEnabled = this.enabled;
    this.enabled = enabled;
    if (oldEnabled != enabled) {
      ConsentState consentState = new ConsentState(0);
      dispatcher.dispatch(new ConsentChanged(consentState));
    }

  }
}
