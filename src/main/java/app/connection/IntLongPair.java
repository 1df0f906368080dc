/*
 * Immutable value pairing an int code with a long timestamp. Equality and hashing accept any
 * IntLongPairBase with the same two values.
 */
package app.connection;

import app.security.StringDecryptor;

public final class IntLongPair extends IntLongPairBase {

    public final int code;

    public final long timestamp;

    public IntLongPair(int code, long timestamp) {
        this.code = code;
        this.timestamp = timestamp;
    }

    @Override
    public final int getCode() {
        return this.code;
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Compares through the getters, so another IntLongPairBase subclass with an equal code and
     * timestamp is equal to this one.
     */
    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof IntLongPairBase) {
            IntLongPairBase base = (IntLongPairBase) other;
            if (this.code == base.getCode() && this.timestamp == base.getTimestamp()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.code;
        long timestamp = this.timestamp;
        // Folds the long's high 32 bits into its low bits as Long.hashCode does, then mixes the
        // result with the code using 1000003. For code 1 and timestamp 0 the result is (1000003 ^
        // 1) * 1000003 = 1000002 * 1000003, wrapped to int.
        return (1000003 ^ hashCode) * 1000003 ^ (int) (timestamp ^ timestamp >>> 32);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(StringDecryptor.getDecryptedString("}~uur"));
        builder.append(this.code);
        builder.append(StringDecryptor.getDecryptedString("}~z|{"));
        builder.append(this.timestamp);
        builder.append(StringDecryptor.getDecryptedString("{{"));
        return builder.toString();
    }
}
