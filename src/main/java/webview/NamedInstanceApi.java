/*
 * Holds a public, mutable reference to the registrar this API works through.
 */
package webview;

/**
 * The host API of named web view objects.
 */
public class NamedInstanceApi {
    public Registrar registrar;
}
