/*
 * Implemented by enum-like values so an encoder can write their wire number.
 */
package app.proto;

/**
 * A value written as its protobuf enum number.
 */
public interface Defaults2 {
    int getNumber();
}
