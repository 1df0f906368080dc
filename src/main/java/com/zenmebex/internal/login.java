/*
 * The single public field holds a View and is null until something assigns it, so readers must
 * check it before use.
 */
package com.zenmebex.internal;

import android.view.View;

/**
 * The liveness SDK's login screen; {@link #getAnalyses} is the view its text watcher (component16$getAnalyses) shows
 * while the input holds text.
 */
public class login {
    public View getAnalyses;
}
