/*
 * Checks that an installed package is signed with one of the known certificates, and keeps one
 * process-wide instance holding the application context. getInstance creates that instance on
 * first use and also stores the application context in ContextHolder if none is stored yet.
 * isGooglePackage chooses which known signatures apply, and matchSignature compares the package's
 * single certificate against them.
 */
package app.availability;

import mitt.NorthBank.LogHelper;
import com.google.android.gms.common.internal.Preconditions;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;



import app.security.StringDecryptor;

final public class PackageChecker {

    public static PackageChecker instance = null;

    public final Context appContext;

    /**
     * Synchronised on the class, so concurrent first calls create only one instance; once it
     * exists, the contexts passed by later calls are ignored.
     */
    public static PackageChecker getInstance(Context context) {
        Preconditions.checkNotNull(context);
        synchronized (PackageChecker.class) {
            if (instance == null) {
                synchronized (ContextHolder.class) {
                    if (ContextHolder.context == null) {
                        ContextHolder.context = context.getApplicationContext();
                    } else {
                        LogHelper.log(StringDecryptor.getDecryptedString("y\u007fs|"),
                                   StringDecryptor.getDecryptedString("y\u007fs}"));
                    }
                }
                instance = new PackageChecker(context);
            }
        }
        return instance;
    }

    public PackageChecker(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Stores the context exactly as given, without switching to the application context.
     */
    public PackageChecker(Context context, boolean direct) {
        this.appContext = context;
    }

    /**
     * Returns the first candidate, in array order, that equals the package's certificate, or null
     * when none does.
     */
    public static final SignatureHash matchSignature(PackageInfo pc, SignatureHash... signatures) {
        Signature[] signatureInfo = pc.signatures;
        if (signatureInfo == null) {
            return null;
        }
        // Packages with zero certificates or with several are logged and rejected, never matched.
        if (signatureInfo.length != 1) {
            LogHelper.log(StringDecryptor.getDecryptedString("x|t|"),
                       StringDecryptor.getDecryptedString("y\u007fs~"));
            return null;
        }
        ByteSignature byteSignature = new ByteSignature(pc.signatures[0].toByteArray());
        for (int i = 0; i < signatures.length; i++) {
            if (signatures[i].equals(byteSignature)) {
                return signatures[i];
            }
        }
        return null;
    }

    public static final boolean isGooglePackage(PackageInfo pc, boolean gpsEnabled) {
        // Google's own packages that aren't system apps are matched against the first known signature only.
        if (gpsEnabled && pc != null
                && (StringDecryptor.getDecryptedString("yx{~").equals(pc.packageName)
                    || StringDecryptor.getDecryptedString("}yt~").equals(pc.packageName))) {
            ApplicationInfo applicationInfo = pc.applicationInfo;
            gpsEnabled = applicationInfo != null && (applicationInfo.flags & 129) != 0;
        }
        // A null package, or one without signatures, gives false before any comparison is made.
        if (pc == null || pc.signatures == null) {
            return false;
        }
        
        return ((matchSignature(pc,
                                gpsEnabled ? ClientContext.knownSignatures
                                           : new SignatureHash[] {ClientContext.knownSignatures[0]})) == null
                        ? false
                        : true);
    }
}
