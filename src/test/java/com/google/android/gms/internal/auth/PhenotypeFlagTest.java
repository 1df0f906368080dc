/*
 * Tests how a flag built through zzcz resolves its value: first from the flag-file override under
 * a flagged build, then from the shared-settings content provider, and last from the flag's own
 * default. flaggedBuild fakes a flagged build, locates the flag file, and clears zzdc's static zze
 * before calling zzdc.zzd. forget deletes the file, clears the zzcp cache, restores the build
 * fields and calls zzdc.zzc. The provider tests switch TYPE back to "user" partway through, so the
 * provider is the only live source. The last test covers zzdz's bounds checks.
 */
package com.google.android.gms.internal.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.security.StringDecryptor;

@RunWith(RobolectricTestRunner.class)
public class PhenotypeFlagTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final String type = Build.TYPE;
    private final String tags = Build.TAGS;
    private final Uri uri = Uri.parse("content://flags");
    /**
     * Set in flaggedBuild and deleted in forget, so one test's overrides never reach the next.
     */
    private File file;

    private static String dec(String key) {
        return StringDecryptor.getDecryptedString(key);
    }

    /**
     * Overwrites the file with a single line (uri, encoded prefixed name, encoded value). It then
     * clears the zzcp cache so that the next flag read parses the new file rather than a copy kept
     * from an earlier read.
     */
    private void writeFlag(String name, String value) throws IOException {
        String sep = dec("}\u007fzu");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(uri + sep + Uri.encode(dec("}y") + name) + sep + Uri.encode(value) + "\n");
        }
        ReflectionHelpers.setStaticField(zzcp.class, "zza", null);
    }

    @Before
    public void flaggedBuild() {
        ReflectionHelpers.setStaticField(Build.class, "TYPE", dec("\u007f}r\u007f"));
        ReflectionHelpers.setStaticField(Build.class, "TAGS", dec("t|vz"));
        file = new File(context.createDeviceProtectedStorageContext().getDir(dec("t|vt"), Context.MODE_PRIVATE), dec("t|vu"));
        // zze is cleared first so that zzd never starts from a value left behind by another test.
        ReflectionHelpers.setStaticField(zzdc.class, "zze", null);
        zzdc.zzd(context);
    }

    @After
    public void forget() {
        file.delete();
        ReflectionHelpers.setStaticField(zzcp.class, "zza", null);
        ReflectionHelpers.setStaticField(Build.class, "TYPE", type);
        ReflectionHelpers.setStaticField(Build.class, "TAGS", tags);
        // Runs last, after the build fields are restored, pairing with the zzdc.zzd call made in
        // flaggedBuild.
        zzdc.zzc();
    }

    // Phenotype flags: a flag's value comes from the flag file's override for its settings' uri
    // and name, parsed for the flag's type.
    @Test
    public void flagReadsItsOverride() throws IOException {
        writeFlag("sync", "yes");
        // zze makes a boolean flag with default false, so reading true shows that the override
        // "yes" was parsed and used in place of the default.
        assertEquals(true, new zzcz(uri).zze("sync", false).zzb());
    }

    /** The device's shared settings, as the provider that holds them answers a key. */
    public static class SharedSettings extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates and the test share one map;
         * because it outlives each test, every test that fills it clears it at the end.
         */
        static final Map<String, String> values = new HashMap<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Answers a lookup by the key in args[0] only, ignoring the uri, projection and selection.
         * A key that isn't in the map gets an empty cursor, which the missing-setting case below
         * reads as no value.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] args, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"key", "value"});
            if (values.containsKey(args[0])) {
                cursor.addRow(new Object[] {args[0], values.get(args[0])});
            }
            return cursor;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    // Without an override a flag falls back to the shared settings (read only with the checked
    // permission); the value is kept until the settings change and every flag reads again.
    @Test
    public void flagFallsBackToSharedSettings() {
        // Back to an ordinary build, so the flag file is ignored and the provider is the only
        // source.
        ReflectionHelpers.setStaticField(Build.class, "TYPE", "user");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(dec("t|wy"));
        // Registers the provider under the authority of zzcb.zza, the uri that the flag code
        // queries.
        Robolectric.setupContentProvider(SharedSettings.class, zzcb.zza.getAuthority());
        SharedSettings.values.put("limit", "42");
        // zzd makes a long flag with default 7, and the provider's "42" takes its place.
        zzdc flag = new zzcz(uri).zzd("limit", 7L);
        assertEquals(42L, flag.zzb());

        SharedSettings.values.put("limit", "43");
        // Still 42: the flag keeps its first read, so a change in the provider's data alone is not
        // seen.
        assertEquals(42L, flag.zzb());
        // A change notification on zzcb.zza invalidates the kept values, so the next read fetches
        // 43.
        context.getContentResolver().notifyChange(zzcb.zza, null);
        assertEquals(43L, flag.zzb());
        SharedSettings.values.clear();
    }

    // A shared setting the flag's type can't parse gives the default, and so does a missing one;
    // a message flag's value can't be parsed (its message type is in no file).
    @Test
    public void unparsableOrMissingValuesGiveTheDefault() {
        ReflectionHelpers.setStaticField(Build.class, "TYPE", "user");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(dec("t|wy"));
        Robolectric.setupContentProvider(SharedSettings.class, zzcb.zza.getAuthority());
        // "many" is not a number, so the long flag below gets its default 7, and the boolean flag
        // reading the same key gets its default false.
        SharedSettings.values.put("limit", "many");
        SharedSettings.values.put(dec("t|tx"), "AAEC");
        assertEquals(7L, new zzcz(uri).zzd("limit", 7L).zzb());
        assertEquals(false, new zzcz(uri).zze("limit", false).zzb());
        // "other" has no entry, so the empty cursor leads to the default true.
        assertEquals(true, new zzcz(uri).zze("other", true).zzb());
        // zzf makes a message flag with default "none" and null as its third argument; the read
        // gives back that default.
        assertEquals("none", new zzcz(uri).zzf("message", "none", null).zzb());
        SharedSettings.values.clear();
    }

    // The shaded byte view refuses reads outside its length and lengths beyond its array.
    @Test
    public void byteViewChecksItsBounds() {
        // A view over the first two of three bytes, at offset 0 with length 2.
        zzdz view = new zzdz(new byte[] {1, 2, 3}, 0, 2);
        // zza(1) reads index 1, which holds 2, and zzd() returns the view's length, also 2.
        assertEquals(2, view.zza(1));
        assertEquals(2, view.zzd());
        // Index 2 exists in the array but lies outside the view's length of 2, so reading it
        // throws.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> view.zza(2));
        // Offset 0 plus length 2 runs past a one-byte array, so the constructor itself throws.
        assertThrows(IndexOutOfBoundsException.class, () -> new zzdz(new byte[1], 0, 2));
    }
}
