/*
 * Initializes both security components with the application context before the base onCreate runs,
 * then registers each one's activity lifecycle callbacks.
 */
package app.security;

import android.app.Application;

import com.telnenor.security.TelnenorSecurity;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        TelnenorSecurity.initialize(getApplicationContext());
        ThreatDetector.initialize(getApplicationContext());
        super.onCreate();
        this.registerActivityLifecycleCallbacks(new ThreatDetector.ActivityLifeCycle());
        this.registerActivityLifecycleCallbacks(new TelnenorSecurity.ActivityLifeCycle());
    }
}
