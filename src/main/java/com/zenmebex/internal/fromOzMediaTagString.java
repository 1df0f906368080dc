/*
 * Abstract media type whose subclasses report a float level through getAnalyses. It is paired with
 * a static helper that takes both the Context and the media object as explicit arguments.
 */
package com.zenmebex.internal;

import android.content.Context;

/**
 * A liveness SDK media set; a applies it in the context. What it does is not in the first commit.
 */
public abstract class fromOzMediaTagString {
    /** Its level (the app-signature check's flow sets it on start). */
    public abstract float getAnalyses();

    public static void a(Context context, fromOzMediaTagString media) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
