/*
 * loadModule reads the bundled version first, because whether it is 0 decides the forceStaging
 * argument of the Play services query.
 */
package app.dynamite;

import android.content.Context;

/**
 * The version policy ModuleLoader loads with: the higher of the bundled and Play services
 * versions, Play services on a tie; with no bundled copy the Play services version is asked for
 * with staged modules forced.
 */
public class DynamiteLoader {
    public ModuleResult loadModule(Context context, String moduleName, LoadOptions options) {
        ModuleResult result = new ModuleResult();
        result.fallbackVersion = options.localVersion(context, moduleName);
        result.version = options.remoteVersion(context, moduleName, result.fallbackVersion == 0);
        if (result.fallbackVersion == 0 && result.version == 0) {
            result.loadType = 0;
        } else {
            // Bundled 5 and Play services 7 gives 1; bundled 7 and Play services 5 gives -1; 5 and
            // 5 gives 1; bundled 0 and Play services 3 gives 1.
            result.loadType = result.version >= result.fallbackVersion ? 1 : -1;
        }
        return result;
    }
}
