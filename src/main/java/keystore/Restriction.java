/*
 * Pairs a mode with a set of names and checks a candidate string against them, throwing
 * InvalidAlgorithmException when the mode rejects it. The mode is mapped through
 * StateHelper.ordinal: ordinals 0 and 2 accept only listed names, ordinals 1 and 3 reject listed
 * names, and any other ordinal accepts every string.
 */
package keystore;

import java.util.Arrays;
import java.util.HashSet;

import org.jose4j.lang.InvalidAlgorithmException;

import util.ArrayOps;
import support.StateHelper;

import app.security.StringDecryptor;

public final class Restriction {
    /**
     * Mode 4 with an empty name set: under a deny-list ordinal every name passes, and under an
     * allow-list ordinal every name is rejected.
     */
    public static final Restriction unrestricted = new Restriction(4);

    public static final Restriction restricted;

    public final int mode;

    public final HashSet names;

    static {
        String str;
        restricted = new Restriction(4, str = StringDecryptor.getDecryptedString("~}{t"));
        new Restriction(3, str);
    }

    public Restriction(int mode, String... strArr) {
        // A zero mode throws NullPointerException before any field is set.
        if (mode == 0) {
            throw new NullPointerException(StringDecryptor.getDecryptedString("yzpu"));
        }
        this.mode = mode;
        // Duplicate names collapse into one entry, and no arguments give an empty set.
        this.names = new HashSet(Arrays.asList(strArr));
    }

    public final void check(String str) throws InvalidAlgorithmException {
        // Example: if names holds a single entry and the ordinal is 0, any other string throws
        // while that entry passes. With ordinal 1 it is the other way round: that entry throws and
        // every other string passes.
        int index = StateHelper.ordinal(this.mode);
        if (index == 0) {
            if (!this.names.contains(str)) {
                throw new InvalidAlgorithmException(ArrayOps.concat(StringDecryptor.getDecryptedString("{|{"), str, StringDecryptor.getDecryptedString("yzq}")));
            }
            return;
        } else if (index != 1) {
            if (index != 2) {
                if (index != 3) {
                    return;
                }
            } else {
                if (!this.names.contains(str)) {
                    throw new InvalidAlgorithmException(ArrayOps.concat(StringDecryptor.getDecryptedString("{|{"), str, StringDecryptor.getDecryptedString("yzq}")));
                }
                return;
            }
        }
        if (this.names.contains(str)) {
            throw new InvalidAlgorithmException(ArrayOps.concat(StringDecryptor.getDecryptedString("{|{"), str, StringDecryptor.getDecryptedString("yzq|")));
        }
    }
}
