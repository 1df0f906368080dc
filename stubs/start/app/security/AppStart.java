package app.security;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The app's start outside the test suite, with Robolectric as the host (README, "Start"): builds
 * the Application from the manifest, launches the launcher activity, and prints what it saw.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + application.getClass().getName());
        List<?> callbacks = ReflectionHelpers.getField(application, "mActivityLifecycleCallbacks");
        for (Object callback : callbacks) {
            System.out.println("Lifecycle callbacks: " + callback.getClass().getName());
        }
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        if (launcher == null) {
            System.out.println("Launcher activity: none in the manifest");
            return;
        }
        Activity activity = Robolectric.buildActivity(loadActivity(launcher), launcher).setup().get();
        System.out.println("Activity on screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
        if (activity instanceof FlutterFragmentActivity) {
            FlutterEngine engine = ((FlutterFragmentActivity) activity).getFlutterEngine();
            for (FlutterPlugin plugin : engine.getPlugins().getPlugins()) {
                System.out.println("Plugin attached: " + plugin.getClass().getName());
            }
            for (String channel : engine.getDartExecutor().getChannels()) {
                System.out.println("Channel: " + channel);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loadActivity(Intent launcher) {
        try {
            return (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
