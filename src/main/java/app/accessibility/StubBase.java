package app.accessibility;

/**
 * The common base of StubVariantL to StubVariantR; it adds nothing.
 */
public abstract class StubBase {
}
