/*
 * Has no constants, so values() returns an empty array and no index is ever read.
 */
package app.codec;

/**
 * A connection state that ValueCodec sends by its index. The first commit names no constant of it, so none
 * is written.
 */
public enum ConnectionState {
    ;

    public final int index;

    ConnectionState(int index) {
        this.index = index;
    }
}
