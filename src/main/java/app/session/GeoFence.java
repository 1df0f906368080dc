/*
 * A single-constant enum, so every value of this type is DEFAULT.
 */
package app.session;

/**
 * The type of a TypedLongValue; DEFAULT is what a new TypedLongValueBuilder holds.
 */
public enum GeoFence {
    DEFAULT
}
