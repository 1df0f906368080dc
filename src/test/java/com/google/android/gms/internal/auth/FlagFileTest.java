/*
 * Tests the process-wide flag cache returned by zzcp.zza. One test fakes a flagged build by
 * overwriting Build.TYPE and Build.TAGS through reflection, writes a flag file in device-protected
 * storage and checks the parsed overrides. The other test checks that an ordinary build yields no
 * flags. Both tests change static state, so forgetCachedFlags must run after each one to restore
 * the build fields and drop the cache.
 */
package com.google.android.gms.internal.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import app.security.StringDecryptor;

@RunWith(RobolectricTestRunner.class)
public class FlagFileTest {

    /**
     * The build fields are captured when the test object is built, before any test overwrites
     * them, so forgetCachedFlags can put the real values back.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final String type = Build.TYPE;
    private final String tags = Build.TAGS;

    /**
     * Every literal that the code under test compares against goes through the same decryptor, so
     * the test writes exactly what the flag reader looks for.
     */
    private static String dec(String key) {
        return StringDecryptor.getDecryptedString(key);
    }

    @After
    public void forgetCachedFlags() {
        // Clearing zzcp's static zza drops the cached result; without this, the next test would
        // get flags read under this test's build fields.
        ReflectionHelpers.setStaticField(zzcp.class, "zza", null);
        ReflectionHelpers.setStaticField(Build.class, "TYPE", type);
        ReflectionHelpers.setStaticField(Build.class, "TAGS", tags);
    }

    // Phenotype flags for testing: on a build of the flagged type and tags the flag file in the
    // app's storage is read line by line (uri, name, value; malformed lines skipped, a later line
    // wins) and kept for the process.
    @Test
    public void flagFileIsReadOnFlaggedBuilds() throws IOException {
        ReflectionHelpers.setStaticField(Build.class, "TYPE", dec("\u007f}r\u007f"));
        // TAGS is a comma-separated list, and prefixing "release," checks that the flagged tag is
        // found among other tags, not only as the whole value.
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release," + dec("t|vz"));
        String sep = dec("}\u007fzu");
        File file = new File(context.createDeviceProtectedStorageContext().getDir(dec("t|vt"), Context.MODE_PRIVATE), dec("t|vu"));
        try (FileWriter writer = new FileWriter(file)) {
            // The first line sets mod to "first". The second line has no separators and must be
            // skipped. The third line sets mod again, to "a b" sent URL-encoded, so the expected
            // lookup proves both that the later line wins and that values are decoded.
            writer.write("content://flags" + sep + Uri.encode(dec("}y") + "mod") + sep + "first\n");
            writer.write("malformed line\n");
            writer.write("content://flags" + sep + Uri.encode(dec("}y") + "mod") + sep + Uri.encode("a b") + "\n");
        }

        // zza() on the returned holder gives the override table, and zza(uri, null, null, name)
        // looks a flag up by both uri and name.
        zzdh flags = zzcp.zza(context);
        zzci values = (zzci) flags.zza();
        assertEquals("a b", values.zza(Uri.parse("content://flags"), null, null, "mod"));
        // Overrides are keyed by uri, so the same name under another uri finds nothing.
        assertNull(values.zza(Uri.parse("content://other"), null, null, "mod"));
        // The second call returns the very same object, so the file is read once and kept until
        // the static field is cleared.
        assertSame(flags, zzcp.zza(context));
    }

    // Any other build reads no file: the flags are empty.
    @Test
    public void otherBuildsHaveNoFlags() {
        ReflectionHelpers.setStaticField(Build.class, "TYPE", "user");
        // zzb() reports whether any flags were loaded; a "user" build reads no file, so it is
        // false.
        assertFalse(zzcp.zza(context).zzb());
    }
}
