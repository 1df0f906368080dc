package app.permission;

import org.bouncycastle.util.Strings;

import java.security.BasicPermission;
import java.security.Permission;
import java.util.StringTokenizer;

import app.security.StringDecryptor;

/**
 * Permission whose action list is parsed into a six-bit mask. Every instance gets the same fixed
 * name, so whether one implies another depends only on the masks.
 */
public final class AccessPermission extends BasicPermission {

    public final String actions;
    public final int mask;

    public AccessPermission(String actions) {
        super(StringDecryptor.getDecryptedString("}~u\u007f}"), actions);
        this.actions = actions;
        // Tokens are compared after normalization. Unrecognized tokens add no bits, and repeated
        // tokens set the same bit again.
        StringTokenizer tokenizer = new StringTokenizer(Strings.toLowerCase(actions), StringDecryptor.getDecryptedString("}~u\u007f|"));
        int flags = 0;
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (token.equals(StringDecryptor.getDecryptedString("}~u\u007fs"))) {
                flags |= 0x01;
            }
            else if (token.equals(StringDecryptor.getDecryptedString("}~u\u007fr"))) {
                flags |= 0x02;
            }
            else if (token.equals(StringDecryptor.getDecryptedString("}~ux{"))) {
                flags |= 0x04;
            }
            else if (token.equals(StringDecryptor.getDecryptedString("}~uxz"))) {
                flags |= 0x08;
            }
            else if (token.equals(StringDecryptor.getDecryptedString("}~uxy"))) {
                flags |= 0x10;
            }
            else if (token.equals(StringDecryptor.getDecryptedString("}~uxx"))) {
                flags |= 0x20;
            }
            else if (token.equals(StringDecryptor.getDecryptedString("}~ux\u007f"))) {
                // This token grants every action
                flags = 0x3F;
            }
        }
        // A list with no recognized token is rejected, so the mask is never zero.
        if (flags == 0) {
            throw new IllegalArgumentException(StringDecryptor.getDecryptedString("}~ux~"));
        }
        this.mask = flags;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AccessPermission)) {
            return false;
        }
        AccessPermission other = (AccessPermission) obj;
        // The raw actions text is ignored here. Two lists that produce the same mask are equal,
        // which matches hashCode.
        return this.mask == other.mask
            && getName().equals(other.getName());
    }

    @Override
    public String getActions() {
        return actions;
    }

    @Override
    public int hashCode() {
        return getName().hashCode() + mask;
    }

    @Override
    public boolean implies(Permission p) {
        if (!(p instanceof AccessPermission)) {
            return false;
        }
        if (!getName().equals(p.getName())) {
            return false;
        }
        AccessPermission other = (AccessPermission) p;
        // True only when every bit of the other mask is also set here. For example, 0x03 implies
        // 0x01 but not 0x05.
        return (this.mask & other.mask) == other.mask;
    }
}
