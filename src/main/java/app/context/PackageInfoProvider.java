/*
 * Builds one PackageLookup on the first call and returns that same instance afterwards, whatever
 * context later calls pass; synchronization keeps concurrent first calls from building two.
 */
package app.context;

import android.content.Context;

/**
 * Hands out one PackageLookup per process, made on the application context the first time it is
 * asked for.
 */
public final class PackageInfoProvider {
    private static PackageLookup lookup;

    private PackageInfoProvider() {
    }

    public static synchronized PackageLookup getLookup(Context context) {
        if (lookup == null) {
            Context appContext = context.getApplicationContext();
            // Falls back to the given context when it has no application context.
            lookup = new PackageLookup(appContext != null ? appContext : context);
        }
        return lookup;
    }
}
