/*
 * Declares a final subclass of StubBase that adds no fields, methods or constructors.
 */
package app.accessibility;

public final class StubVariantR extends StubBase {
}
