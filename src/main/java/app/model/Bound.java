package app.model;

/**
 * A start or end bound of a ResourceKey; compared by identity.
 */
public final class Bound {
}
