/*
 * Abstract screen base with one static helper. The helper takes the screen, a CameraX PreviewView
 * and a PreviewFrame as explicit arguments, so it needs no instance of its own.
 */
package com.zenmebex.internal;

import androidx.camera.view.PreviewView;
import app.camera.PreviewFrame;

/**
 * The liveness camera screen; a shows a preview frame in the preview view. What it does is not in the first commit.
 */
public abstract class setEventsConnectiondefault {
    public static void a(setEventsConnectiondefault screen, PreviewView view, PreviewFrame frame) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
