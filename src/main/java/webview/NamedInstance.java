/*
 * Pairs a name with the host API it belongs to; both fields are final.
 */
package webview;

/**
 * A named web view object made for Dart.
 */
public class NamedInstance {
    public final String name;
    public final NamedInstanceApi api;

    public NamedInstance(String name, NamedInstanceApi api) {
        this.name = name;
        this.api = api;
    }
}
