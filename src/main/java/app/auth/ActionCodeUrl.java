/*
 * Parses a link's query string into three required values and one optional value, and holds a
 * static table of operation codes. The constructor calls getQueryParameter once per parameter
 * name. Each lookup checks the link's own query first and then, one level down, the query of a URL
 * carried in a designated parameter. EmailAuthProvider reads the table: it looks up the value
 * stored in continueUrl to get an Integer code.
 */
package app.auth;

import com.google.android.gms.common.internal.Preconditions;
import android.net.Uri;

import com.google.android.gms.internal.firebase_auth_api.zzan;

import java.util.HashMap;
import java.util.Set;

import app.security.StringDecryptor;
import util.MapUtils;

public final class ActionCodeUrl {

    /**
     * Taken from the second parameter read in the constructor, and never empty once construction
     * succeeds.
     */
    public final String oobCode;

    /**
     * EmailAuthProvider uses this value as the key into operationModes.
     */
    public final String continueUrl;

    public final String languageCode;

    /**
     * Built once in the static block. Callers use containsKey and get, and EmailAuthProvider casts
     * each value it gets to Integer.
     */
    public static final zzan operationModes;

    public ActionCodeUrl(String url) {
        String requiredParam = getQueryParameter(url, StringDecryptor.getDecryptedString(""));
        String oobCodeParam = getQueryParameter(url, StringDecryptor.getDecryptedString(""));
        String continueUrlParam = getQueryParameter(url, StringDecryptor.getDecryptedString(""));
        // A missing parameter throws IllegalArgumentException here. A present but empty one passes
        // this test and is rejected by the checkNotEmpty calls below, which throw the same
        // exception type.
        if (requiredParam == null || oobCodeParam == null || continueUrlParam == null) {
            throw new IllegalArgumentException(StringDecryptor.getDecryptedString(""));
        }
        Preconditions.checkNotEmpty(requiredParam);
        Preconditions.checkNotEmpty(oobCodeParam);
        this.oobCode = oobCodeParam;
        Preconditions.checkNotEmpty(continueUrlParam);
        this.continueUrl = continueUrlParam;
        getQueryParameter(url, StringDecryptor.getDecryptedString(""));
        getQueryParameter(url, StringDecryptor.getDecryptedString(""));
        // languageCode is null when the parameter is absent in both places, and it is the only
        // stored value with no emptiness check.
        this.languageCode = getQueryParameter(url, StringDecryptor.getDecryptedString(""));
    }

    static {
        HashMap hashMap = new HashMap();
        MapUtils.putEntries(2, hashMap, StringDecryptor.getDecryptedString(""), 0,
                StringDecryptor.getDecryptedString(""));
        MapUtils.putEntries(4, hashMap, StringDecryptor.getDecryptedString(""), 1,
                StringDecryptor.getDecryptedString(""));
        MapUtils.putEntries(5, hashMap, StringDecryptor.getDecryptedString(""), 6,
                StringDecryptor.getDecryptedString(""));
        operationModes = zzan.zza(hashMap);
    }

    // Reads the parameter from the URL itself or, failing that, from the URL nested in another parameter.
    public static String getQueryParameter(String url, String name) {
        String nestedUrlParam = StringDecryptor.getDecryptedString("");
        Uri uri = Uri.parse(url);
        try {
            // getQueryParameterNames throws UnsupportedOperationException for a non-hierarchical
            // URI such as a mailto link, and the catch below turns that into a null result.
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            if (queryParameterNames.contains(name)) {
                return uri.getQueryParameter(name);
            }
            if (queryParameterNames.contains(nestedUrlParam)) {
                url = uri.getQueryParameter(nestedUrlParam);
                // A nested parameter with an empty value makes checkNotEmpty throw
                // IllegalArgumentException. The catch below does not cover it, so it reaches the
                // constructor and then EmailAuthProvider as an invalid link.
                Preconditions.checkNotEmpty(url);
                // Only one level of nesting is searched; a nested URL's own nested parameter is
                // not followed.
                return Uri.parse(url).getQueryParameter(name);
            }
        } catch (UnsupportedOperationException |
                NullPointerException ignored) {
        }
        // Null means the name was in neither query, or the URI could not be read.
        return null;
    }
}
