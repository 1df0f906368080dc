/*
 * Adds to ByteCodec one call that fills an output buffer to a caller-chosen length.
 */
package app.crypto.stream;

import app.crypto.mac.ByteCodec;

/**
 * A MAC whose output length is chosen by the caller.
 */
public interface StreamMac extends ByteCodec {
    int doOutput(byte[] out, int outLen);
}
