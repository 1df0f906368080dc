/*
 * Not final, and neither are its methods, so a subclass can supply fixed versions in place of the
 * real reads.
 */
package app.dynamite;

import android.content.Context;

/**
 * Where a version policy reads a module's versions: the copy bundled with the app, and the one
 * Play services' module provider reports (0 when it reports none or can't be asked).
 */
public class LoadOptions {
    public int localVersion(Context context, String moduleName) {
        return ModuleLoader.readModuleVersion(context, moduleName);
    }

    public int remoteVersion(Context context, String moduleName, boolean forceStaging) {
        try {
            return ModuleLoader.queryModuleVersion(context, moduleName, forceStaging, false);
        } catch (LoadException e) {
            // A failed query counts as version 0, which DynamiteLoader treats as no Play services
            // copy; the exception itself is dropped.
            return 0;
        }
    }
}
