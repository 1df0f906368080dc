/*
 * Contract for a labelled codec that reports a length and writes into or reads from byte arrays.
 */
package app.crypto.mac;

public interface ByteCodec {
    String label();
    int length();
    void write(byte[] data, int offset);
    int read(byte[] data);
}
