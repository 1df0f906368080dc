package i;

import android.view.Window;

/**
 * Stand-in for a library internal under its shrunk name (its library is not served here): appcompat's window callback holder; b is the window callback.
 */
public class H_2 {
    public Window.Callback b;
}
