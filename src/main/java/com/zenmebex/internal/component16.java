/*
 * Abstract screen base with two static helpers. One takes an Activity and a ValueAnimator; the
 * other takes a component16 together with the login screen and an int result, so each call names
 * every object it touches.
 */
package com.zenmebex.internal;

import android.animation.ValueAnimator;
import android.app.Activity;

/**
 * A liveness SDK screen; j runs an animation step on the activity, m hands the login screen a
 * result. What they do is not in the first commit.
 */
public abstract class component16 {
    public static void j(Activity activity, ValueAnimator animator) {
        throw new UnsupportedOperationException("not in the first commit");
    }

    public static void m(component16 screen, login loginScreen, int result) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
