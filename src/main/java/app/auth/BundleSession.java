/*
 * Wraps an Android Bundle. It also offers a factory that checks a session id and a FirebaseAuth
 * instance before building a TaggedHandler from them.
 */
package app.auth;

import com.google.android.gms.common.internal.Preconditions;
import android.os.Bundle;

import com.google.android.gms.internal.firebase_auth_api.zzagd;
import com.google.firebase.auth.FirebaseAuth;

import app.channel.TaggedHandler;
import app.security.StringDecryptor;

public final class BundleSession extends BundleHolderBase
{
    public final Bundle bundle;

    public BundleSession(final Bundle bundle)
    {
        this.bundle = bundle;
    }

    public static TaggedHandler newSessionInfo(final String sessionId, final FirebaseAuth firebaseAuth)
    {
        // checkNotEmpty throws on a null or empty sessionId, and checkNotNull throws on a null
        // firebaseAuth, before the provider comparison runs.
        Preconditions.checkNotEmpty(sessionId);
        Preconditions.checkNotNull(firebaseAuth);
        // One provider id is rejected unless the app check on the FirebaseAuth instance passes.
        if (StringDecryptor.getDecryptedString("").equals(sessionId) && !zzagd.zza(firebaseAuth.a))
        {
            throw new IllegalArgumentException(StringDecryptor.getDecryptedString(""));
        }
        // Any id that passed the checks is handed on unchanged together with the same FirebaseAuth
        // instance.
        return new TaggedHandler(sessionId, firebaseAuth);
    }
}
