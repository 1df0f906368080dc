package app.marker;

/**
 * The first part of a PointKey; parts are told apart by identity.
 */
public final class KeyPart {
}
