/*
 * Dispatches clicks by kind: 0 and 1 go to CaptureScreen's primary and secondary handlers, and
 * every other value goes to InputScreen's clear handler, with o cast to the type each handler
 * expects.
 */
package com.zenmebex.internal;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {

    public ClickHandler(Object obj, int kind) {
        this.kind = kind;
        o = obj;
    }

    public final int kind;
    public final Object o;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                CaptureScreen.onPrimaryClick((CaptureScreen) o, v);
                break;
            case 1:
                CaptureScreen.onSecondaryClick((CaptureScreen) o, v);
                break;
            default:
                ClearableInput input = (ClearableInput) o;
                InputScreen.onClearClick(input, v);
        }
    }
}
