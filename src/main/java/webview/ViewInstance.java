/*
 * Binds a web view to its host API, fixed at construction.
 */
package webview;

/**
 * A web view made for Dart.
 */
public class ViewInstance {
    public final ViewApi api;

    public ViewInstance(ViewApi api) {
        this.api = api;
    }
}
