package com.google.android.gms.common.internal;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleFragment;

/**
 * Play services' dialog redirects (the button of an error dialog starts the resolution intent)
 * under the shrunk name of their merged class: kind 0 starts it from an activity, kind 1 from a
 * lifecycle fragment, both with request code 2. The click itself (start, then dismiss the dialog)
 * is the library's DialogRedirect (zag).
 */
public final class G_2 extends zag {
    public final Intent intent;
    public final Object target;
    public final int kind;

    public G_2(Intent intent, Object target, int kind) {
        this.intent = intent;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void zaa() {
        if (intent == null) {
            return;
        }
        if (kind == 0) {
            ((Activity) target).startActivityForResult(intent, 2);
        } else {
            ((LifecycleFragment) target).startActivityForResult(intent, 2);
        }
    }
}
