/*
 * Mutable snapshot fields: size and keys start null, items is a fixed empty ArrayList, and the
 * label comes from StringDecryptor.
 */
package app.session;

import java.util.ArrayList;

import app.security.StringDecryptor;

public final class SessionSnapshotBuilder {
    public SizePair size = null;
    public final ArrayList items = new ArrayList();
    public KeyWrapper keys = null;
    public String label = StringDecryptor.decryptString("}y");
}
