/*
 * Launches MainActivity under Robolectric and reads the engine's plugins and channels. It checks
 * that seven plugin classes are attached in registration order and that the executor holds 19
 * channels. After the activity is destroyed, it checks that all plugins are gone, that one channel
 * is left, and that the first plugin's worker thread is cleared and stops.
 */
package io.flutter.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.bridge.CertificateCheckPlugin;
import app.io2.MediaPlayerPlugin;
import app.security.MainActivity;
import app.storage.SharedPrefsPlugin;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import plugin.channel.MethodChannelHandler;
import plugin.noop.NoOpPlugin;

import sensors.SensorsPlugin;

import share.SharePlugin;

@RunWith(RobolectricTestRunner.class)
public class GeneratedPluginRegistrantTest {
    @Test
    public void launcherAttachesEveryPluginInOrderAndDetachesThemWithTheEngine() throws Exception {
        // setup drives the activity through create, start and resume, so the engine and its
        // plugins exist by the next line.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        FlutterEngine engine = controller.get().getFlutterEngine();
        List<Class<?>> attached = new ArrayList<>();
        for (FlutterPlugin plugin : engine.getPlugins().getPlugins()) {
            attached.add(plugin.getClass());
        }
        assertEquals(Arrays.asList(MethodChannelHandler.class, NoOpPlugin.class, SharedPrefsPlugin.class, SensorsPlugin.class,
                CertificateCheckPlugin.class, MediaPlayerPlugin.class, SharePlugin.class), attached);
        // 19 counts the channels all seven plugins register together, so adding or removing a
        // channel in any plugin changes it.
        assertEquals(19, engine.getDartExecutor().getChannels().size());

        MethodChannelHandler secureStorage = (MethodChannelHandler) engine.getPlugins().getPlugins().get(0);
        // The thread is taken before destroy, because detaching sets the field to null and the
        // test still needs to join it.
        Thread worker = secureStorage.workerThread;
        controller.destroy();
        assertTrue(engine.getPlugins().getPlugins().isEmpty());
        // The certificate check plugin's detach is empty, so its channel stays.
        assertEquals(java.util.Collections.singletonList("xsrt"), engine.getDartExecutor().getChannels());
        assertEquals(null, secureStorage.workerThread);
        // join waits up to 2000 ms. isAlive then confirms the thread really ended and was not
        // merely dropped from the field.
        worker.join(2000);
        assertFalse(worker.isAlive());
    }
}
