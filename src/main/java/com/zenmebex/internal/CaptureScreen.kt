/*
 * Declares the entry points that helpers call on the capture screen and on an input screen as
 * static companion functions. Each takes the screen or the input as its first argument. Every one
 * builds its exception through unknown, which names the method, and throws it, so none returns.
 * CaptureState and ClearableInput are empty classes that only carry a type.
 */
package com.zenmebex.internal

import android.animation.ValueAnimator
import android.app.Activity
import android.view.View

/**
 * The SDK's capture screen as its helpers reach it (written from their calls: ActionRunnable posts a state to it,
 * ClickHandler its two buttons' clicks, AnimatorUpdateHandler an animation step). The screen itself is in no file of
 * the first commit, nothing launches it, and what each of these does is not told: they throw.
 */
class CaptureScreen : Activity() {
    companion object {
        /**
         * Returns the exception rather than throwing it, so that each call site reads throw
         * unknown(name) and the message names that method.
         */
        private fun unknown(what: String) = UnsupportedOperationException("CaptureScreen.$what: not in the first commit")

        /**
         * The four state functions share one signature, a CaptureScreen and a CaptureState, and
         * differ only in the name put in the message.
         */
        @JvmStatic fun showState(screen: CaptureScreen, state: CaptureState): Unit = throw unknown("showState")
        @JvmStatic fun updateState(screen: CaptureScreen, state: CaptureState): Unit = throw unknown("updateState")
        @JvmStatic fun applyState(screen: CaptureScreen, state: CaptureState): Unit = throw unknown("applyState")
        @JvmStatic fun finishState(screen: CaptureScreen, state: CaptureState): Unit = throw unknown("finishState")
        /**
         * The click handlers take the clicked View, as View.OnClickListener passes it.
         */
        @JvmStatic fun onPrimaryClick(screen: CaptureScreen, view: View): Unit = throw unknown("onPrimaryClick")
        @JvmStatic fun onSecondaryClick(screen: CaptureScreen, view: View): Unit = throw unknown("onSecondaryClick")
        /**
         * Takes any Activity, not only a CaptureScreen, together with the animator whose frame
         * fired.
         */
        @JvmStatic fun onActivityAnimationUpdate(activity: Activity, animator: ValueAnimator): Unit =
            throw unknown("onActivityAnimationUpdate")
    }
}

/** A state of the capture screen (ActionRunnable, CaptureContract); no file reads its members, and none are written. */
class CaptureState

/** The SDK's input screen's clear-button click (ClickHandler): what it does is in no file, and it throws. */
class InputScreen {
    companion object {
        /**
         * Takes the input, not a screen, as its first argument.
         */
        @JvmStatic
        fun onClearClick(input: ClearableInput, view: View): Unit =
            throw UnsupportedOperationException("InputScreen.onClearClick: not in the first commit")
    }
}

/** The input with a clear button that ClickHandler passes on; no file reads its members. */
class ClearableInput
