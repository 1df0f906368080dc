package com.zenmebex.internal;

import android.animation.ValueAnimator;
import android.app.Activity;

/**
 * A liveness SDK screen; j runs an animation step on the activity. What it does is not in the first commit.
 */
public abstract class component16 {
    public static void j(Activity activity, ValueAnimator animator) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
