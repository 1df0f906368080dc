/*
 * Offers only two choices; no constant selects the default renderer.
 */
package messages;

/**
 * The map renderer that Dart asks for.
 */
public enum RendererType {
    LATEST,
    LEGACY
}
