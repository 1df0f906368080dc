/*
 * Drives LaunchRequest.build and some app helpers under Robolectric. The first test checks the
 * action, the extras, a nested header bundle and the launch options of a fresh request. The second
 * checks that extras already on the intent survive build, then exercises the main-looper handler
 * and executor, the package lookup and file deletion.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Locale;

import app.concurrent.AppExecutors;
import app.concurrent.MainExecutor;
import app.context.PackageInfoProvider;
import app.context.PackageLookup;
import app.io2.FileDeleter;
import app.security.StringDecryptor;
import app.session.UploadSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchRequestTest {

    /**
     * Resolves each extra name through StringDecryptor, so the test compares against the resolved
     * strings and never spells them out.
     */
    private static String key(String hidden) {
        return StringDecryptor.getDecryptedString(hidden);
    }

    @Test
    public void buildsTheLaunchIntentWithItsExtrasAndOptions() {
        // The default locale is set first because the header bundle is expected to carry its tag,
        // fr-FR, rather than the host machine's locale.
        Locale.setDefault(Locale.FRANCE);
        LaunchRequest request = new LaunchRequest();
        UploadSession session = request.build();
        Intent intent = session.intent;
        assertEquals(15, session.kind);
        assertEquals(key("yxzu"), intent.getAction());
        assertTrue(intent.hasExtra(key("}~ux}")));
        assertTrue(intent.getBooleanExtra(key("}~ux|"), false));
        // The int extra of 0 is read with a default of -1, so the assertion fails when the extra
        // is missing instead of passing on the default.
        assertEquals(0, intent.getIntExtra(key("}~uxs"), -1));
        assertEquals("fr-FR", intent.getBundleExtra(key("yrv{")).getString(key("uyz|")));
        // API 35: options are made and identity sharing is turned off in them
        assertNotNull(session.options);
        assertFalse(request.options.isShareIdentityEnabled());
    }

    @Test
    public void existingExtrasAreKeptAndHelpersGiveWhatTheirCallersExpect() throws Exception {
        LaunchRequest request = new LaunchRequest();
        Bundle headers = new Bundle();
        headers.putString(key("uyz|"), "kept");
        // Headers and a binder are put on the intent before build, so the test can show that build
        // adds to them rather than replacing them: the header value and the very same Binder
        // object come back.
        request.intent.putExtra(key("yrv{"), headers);
        Bundle binder = new Bundle();
        binder.putBinder(key("}~ux}"), new Binder());
        request.intent.putExtras(binder);
        Intent built = request.build().intent;
        assertEquals("kept", built.getBundleExtra(key("yrv{")).getString(key("uyz|")));
        assertSame(binder.getBinder(key("}~ux}")), built.getExtras().getBinder(key("}~ux}")));

        // The handler must use the looper it was given and mark its messages asynchronous;
        // afterwards every message on it is removed, so the delayed one never runs on the main
        // looper.
        Handler handler = AppExecutors.createHandler(Looper.getMainLooper());
        assertSame(Looper.getMainLooper(), handler.getLooper());
        android.os.Message message = handler.obtainMessage();
        handler.sendMessageDelayed(message, 60000);
        assertTrue(message.isAsynchronous());
        handler.removeCallbacksAndMessages(null);
        assertSame(MainExecutor.getInstance(), MainExecutor.getInstance());

        android.content.Context context = RuntimeEnvironment.getApplication();
        PackageLookup lookup = new PackageLookup(context);
        assertSame(context, lookup.get());
        // one lookup per process, on the application context
        PackageLookup shared = PackageInfoProvider.getLookup(new ContextWrapper(context));
        assertSame(shared, PackageInfoProvider.getLookup(context));
        assertTrue(shared.get() instanceof Application);
        assertEquals(context.getPackageName(), lookup.getPackageInfo2(0, context.getPackageName()).packageName);
        // An unknown package must raise PackageManager.NameNotFoundException; the AssertionError
        // is thrown only if the call returns, and the catch below does not catch it.
        try {
            lookup.getPackageInfo2(0, "no.such.package");
            throw new AssertionError();
        } catch (android.content.pm.PackageManager.NameNotFoundException expected) {
        }

        File file = File.createTempFile("delete", ".me");
        // After a real delete, a null path and an already deleted path must both return without
        // throwing.
        FileDeleter.deleteIfExists(file.getPath());
        assertFalse(file.exists());
        FileDeleter.deleteIfExists(null);
        FileDeleter.deleteIfExists(file.getPath());
    }
}
