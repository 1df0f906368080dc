/*
 * Routes ValueAnimator frames to one of two targets fixed by the constructor: kind 0 hands an
 * Activity to CaptureScreen, and kind 1 keeps a listener and invalidates a parent view.
 */
package com.zenmebex.internal;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import i.M_2;
import i.z_2;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {

    public AnimatorUpdateHandler(Activity activity) {
        kind = 0;
        o = activity;
    }

    public final int kind;
    public final Object o;

    public AnimatorUpdateHandler(ViewPropertyAnimatorUpdateListener listener, View view) {
        kind = 1;
        o = listener;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (kind) {
            case 0:
                CaptureScreen.onActivityAnimationUpdate((Activity) o, animator);
                break;
            // Only the second constructor sets kind 1, so o here is the listener given to it;
            // invalidating the parent view asks for a redraw on every animation frame.
            default:
                ViewPropertyAnimatorUpdateListener view = (ViewPropertyAnimatorUpdateListener) o;
                M_2 owner = (M_2) ((z_2) view).a;
                View parent = (View) owner.d.getParent();
                parent.invalidate();
        }
    }
}
