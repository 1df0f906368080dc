/*
 * Memoizes the value produced by a ClientTimeout provider using double-checked locking. The
 * volatile value starts at a sentinel. A caller that still sees the sentinel inside the lock calls
 * the provider, stores the result and drops the provider, so later calls skip the lock.
 */
package app.connection;

import app.security.StringDecryptor;

public final class DoubleCheckedLazy implements ClientTimeout {

    /**
     * This sentinel is compared by identity, so a provider that returns null still counts as
     * initialized.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object value;
    public volatile ClientTimeout provider;

    public static DoubleCheckedLazy of(ClientTimeout provider) {
        // Returns an existing DoubleCheckedLazy unchanged, so wrapping twice does not add a second
        // caching layer.
        if ((Object) provider instanceof DoubleCheckedLazy) {
            return (DoubleCheckedLazy) (Object) provider;
        }
        DoubleCheckedLazy lazy = new DoubleCheckedLazy();
        lazy.value = UNINITIALIZED;
        lazy.provider = provider;
        return lazy;
    }

    @Override
    public final Object get() {
        String prefix = StringDecryptor.getDecryptedString("}{t~");
        Object result = this.value;
        Object newObject = UNINITIALIZED;
        if (result == newObject) {
            synchronized (this) {
                result = this.value;
                if (result == newObject) {
                    result = provider.get();
                    Object previous = this.value;
                    // Catches a provider that re-enters get on the same thread and stores a
                    // different value during its own call. The same object, or a still-unset
                    // value, passes this check.
                    if (previous != newObject && previous != result) {
                        StringBuilder builder = new StringBuilder(prefix);
                        builder.append(previous);
                        builder.append(StringDecryptor.getDecryptedString("}{t\u007f"));
                        builder.append(result);
                        builder.append(StringDecryptor.getDecryptedString("}{tx"));
                        throw new IllegalStateException(builder.toString());
                    }
                    this.value = result;
                    // Dropping the provider lets it be garbage collected once the value is cached.
                    this.provider = null;
                }
            }
        }
        return result;
    }

}
