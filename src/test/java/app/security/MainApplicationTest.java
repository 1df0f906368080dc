/*
 * Checks that Robolectric starts the manifest's MainApplication. Its startup must hand the
 * application to both detectors as their context. It must also register their activity lifecycle
 * callbacks in a fixed order: ThreatDetector's first, then the other detector's.
 */
package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.telnenor.security.TelnenorSecurity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startInitialisesBothDetectorsAndRegistersTheirCallbacks() {
        Application application = RuntimeEnvironment.getApplication();

        assertEquals(MainApplication.class, application.getClass());
        assertSame(application, TelnenorSecurity.mAppContext);
        assertSame(application, ThreatDetector.mAppContext);
        // The application keeps its callbacks in a private list, read here by reflection; its
        // order is the order of registration.
        List<?> callbacks = ReflectionHelpers.getField(application, "mActivityLifecycleCallbacks");
        assertEquals(ThreatDetector.ActivityLifeCycle.class, callbacks.get(0).getClass());
        assertEquals(TelnenorSecurity.ActivityLifeCycle.class, callbacks.get(1).getClass());
    }
}
