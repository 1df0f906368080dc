/*
 * Declares an abstract Activity base class with one static helper that takes an instance and an
 * OnBackPressedDispatcher.
 */
package navigation;

import android.app.Activity;
import androidx.activity.OnBackPressedDispatcher;

/**
 * An activity that hands back presses to its dispatcher; how it adds the back invoker is not in the first commit.
 */
public abstract class BackHandlingActivity extends Activity {
    public static void _access$addObserverForBackInvoker(BackHandlingActivity activity, OnBackPressedDispatcher dispatcher) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
