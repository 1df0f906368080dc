/*
 * Checks two things about the capture layout's view classes. First, LottieAnimationView directly
 * extends appcompat's AppCompatImageView, while Toolbar and ActionMenuView carry the public fields
 * u0 and h0. Second, AnimatorUpdateHandler invalidates the parent of the action bar's container on
 * an animation step. The second test wires an i.M_2 into an UpdateListener through its fields,
 * then watches the parent through Robolectric's invalidation flag.
 */
package com.zenmebex.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The capture layout's pieces: appcompat beside the stand-ins under its names, and the action bar's update step. */
@RunWith(RobolectricTestRunner.class)
public class CaptureLayoutTest {

    @Test
    public void theLottieViewsBaseComesFromAppcompatWhileTheToolbarCallbacksKeepTheirStandIns() throws Exception {
        // Compares the Class objects themselves, so only a direct superclass passes.
        assertEquals(AppCompatImageView.class, LottieAnimationView.class.getSuperclass());
        // The merged toolbar callbacks read these fields, which appcompat's own classes don't have.
        Toolbar.class.getField("u0");
        ActionMenuView.class.getField("h0");
    }

    @Test
    public void anActionBarAnimationStepRedrawsTheContainersParent() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View container = new View(RuntimeEnvironment.getApplication());
        parent.addView(container);
        i.M_2 actionBar = new i.M_2();
        // The handler reaches the container through actionBar.d, and listener.a ties the listener
        // to that action bar.
        actionBar.d = container;
        i.z_2 listener = new UpdateListener();
        listener.a = actionBar;
        // Adding the view may already have marked the parent invalidated, so the flag is cleared
        // and checked false first; without this, the final assertion could pass without the
        // handler doing anything.
        shadowOf(parent).clearWasInvalidated();
        assertFalse(shadowOf(parent).wasInvalidated());

        // The handler is given the container, and null is passed as the view, so it finds the
        // parent through the container rather than through the argument.
        new AnimatorUpdateHandler((UpdateListener) listener, container).onAnimationUpdate(null);
        assertTrue(shadowOf(parent).wasInvalidated());
    }

    /** The action bar's update listener as the merged callback class carries it. */
    private static final class UpdateListener extends i.z_2
            implements androidx.core.view.ViewPropertyAnimatorUpdateListener {
        /**
         * Left empty because the test checks only what AnimatorUpdateHandler does, not this
         * listener's own callback.
         */
        @Override
        public void onAnimationUpdate(View view) {
        }
    }
}
