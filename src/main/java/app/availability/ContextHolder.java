/*
 * Holds one static, unsynchronized Context field; it stays null until something assigns it.
 */
package app.availability;

import android.content.Context;

/**
 * The application context that signature checks are made with, set once by the first
 * PackageChecker.
 */
public final class ContextHolder {
    public static Context context;

    private ContextHolder() {
    }
}
