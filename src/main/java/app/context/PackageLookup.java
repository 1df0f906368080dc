/*
 * Wraps an Android Context for package queries: get exposes the wrapped context, and
 * getPackageInfo2 takes the flags before the package name, then delegates to
 * PackageManager.getPackageInfo, which throws NameNotFoundException when no installed package has
 * that name.
 */
package app.context;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.connection.ClientTimeout;

public final class PackageLookup implements ClientTimeout {
    public final Context context;
    
    public PackageLookup(Context context) {
        this.context = context;
    }
    
    @Override
    public Object get() {
        return this.context;
    }
    
    public PackageInfo getPackageInfo2(int flags, String str) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(str, flags);
    }
}
