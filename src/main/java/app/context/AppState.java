/*
 * Static process-wide Android Context and boxed initialization flag; both start null until
 * assigned.
 */
package app.context;

import android.content.Context;

public final class AppState {
    public static Context context;
    public static Boolean initialized;
}
