/*
 * Abstract screen base with two static helpers. Each helper takes the objects it acts on as
 * parameters instead of using an instance, so callers pass in the component14 or login screen
 * explicitly.
 */
package com.zenmebex.internal;

import android.view.View;
import androidx.core.view.WindowInsetsCompat;

/**
 * A liveness SDK screen; w applies window insets to the login screen, x takes a permission result. What they do is not in the first commit.
 */
public abstract class component14 {
    public static WindowInsetsCompat w(login screen, View view, WindowInsetsCompat insets) {
        throw new UnsupportedOperationException("not in the first commit");
    }

    public static void x(component14 screen, boolean granted) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
