/*
 * Keeps a public, mutable reference to the registrar for this API.
 */
package webview;

/**
 * The web view host API.
 */
public class ViewApi {
    public Registrar registrar;
}
