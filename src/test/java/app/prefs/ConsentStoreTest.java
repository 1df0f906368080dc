/*
 * Checks where ConsentStore reads its enabled flag and when it publishes changes. Each test builds
 * a fresh store over the Robolectric application, and `published` collects every ConsentChanged
 * the store hands to its callback. The flag is looked up in three places in a fixed order. A saved
 * preference in device-protected storage wins over the manifest meta-data, and the manifest
 * meta-data wins over the default of true.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.security.StringDecryptor;

import events.ConsentChanged;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ConsentStoreTest {
    // The store's own keys, as StringDecryptor hands them to it.
    private static final String KEY = StringDecryptor.getDecryptedString("\u007fsuu");
    private static final String PREFS = StringDecryptor.getDecryptedString("}xtz}") + "app";

    /**
     * Receives events through the callback passed to each new store, so its size counts
     * publications.
     */
    private final List<ConsentChanged> published = new ArrayList<>();

    private ConsentStore newStore() {
        return new ConsentStore(RuntimeEnvironment.getApplication(), "app", published::add);
    }

    /**
     * Replaces the package's meta-data with a new Bundle holding only KEY, so any earlier
     * meta-data is dropped and the next store reads this value.
     */
    private static void setManifestFlag(boolean value) {
        Context context = RuntimeEnvironment.getApplication();
        ApplicationInfo info = Shadows.shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putBoolean(KEY, value);
    }

    @Test
    public void flagComesFromPreferencesThenManifestThenDefault() {
        // With no preference and no meta-data, the default is true.
        assertTrue(newStore().enabled);
        setManifestFlag(false);
        assertFalse(newStore().enabled);
        // The preference goes into device-protected storage, since a value written to the ordinary
        // context would not change the result; commit() is synchronous, so the store built next
        // already sees it.
        Context storage = ContextCompat.createDeviceProtectedStorageContext(RuntimeEnvironment.getApplication());
        storage.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, true).commit();
        assertTrue(newStore().enabled);
    }

    @Test
    public void onlyAChangeIsPublished() {
        ConsentStore store = newStore();
        // The store starts enabled, so setting true changes nothing and publishes nothing.
        store.setEnabled(true);
        assertEquals(0, published.size());
        store.setEnabled(false);
        // Repeating the same value is not a change, so only the first false is counted.
        store.setEnabled(false);
        assertEquals(1, published.size());
        assertFalse(store.enabled);
    }
}
