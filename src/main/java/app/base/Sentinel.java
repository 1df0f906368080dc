/*
 * Singleton marker: the private constructor leaves INSTANCE as the one shared object, and toString
 * returns a decrypted fixed string.
 */
package app.base;

import app.security.StringDecryptor;

/**
 * Defines sentinel value.
 */
public final class Sentinel {
    private Sentinel() {}
    
    public static final Sentinel INSTANCE = new Sentinel();

    @Override
    public final String toString() {
      return StringDecryptor.decrypt("}}z{|");
    }
}
