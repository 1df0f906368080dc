package webview;

/**
 * A web view host API that Dart calls.
 */
public class GeolocationCallbackApi {
}
