/*
 * create takes a t_2 and returns an untyped Object.
 */
package crypto;

import com.google.crypto.tink.internal.t_2;

/**
 * Makes a primitive from a source.
 */
public interface PrimitiveFactory {
    Object create(t_2 source);
}
