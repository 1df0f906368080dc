/*
 * An ObjectInputStream that resolves only classes whose names appear among four listed entries;
 * any other class fails with ClassNotFoundException. getAll uses it so that list decoding cannot
 * instantiate other types. The name set is rebuilt on every resolveClass call.
 */
package app.storage;

import app.security.StringDecryptor;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Set;

public final class WhitelistObjectInputStream extends ObjectInputStream {
    public WhitelistObjectInputStream(InputStream in) throws IOException {
        super(in);
    }

    @Override
    public final Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        Set whitelistedClasses = SetsKt.setOf(new String[] {StringDecryptor.getDecryptedString("}~u|{"), StringDecryptor.getDecryptedString("}yzx"), StringDecryptor.getDecryptedString("}xrys"), StringDecryptor.getDecryptedString("}~tur")});

        String className = desc != null ? desc.getName() : null;

        // Only classes on the allowlist may be deserialized.
        if (className == null || whitelistedClasses.contains(className)) {
            return super.resolveClass(desc);
        }
        // The exception carries the rejected class name; getAll wraps it in a RuntimeException.
        throw new ClassNotFoundException(desc.getName());
    }
}
