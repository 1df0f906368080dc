package app.webview;

import io.flutter.plugin.common.MessageCodec;

/**
 * A web view client whose calls go to Dart through its API's registrar.
 */
public class WebViewClientProxy {
    public static class Registrar {
        public Object messenger;
        public MessageCodec<Object> codec;

        public MessageCodec<Object> codec() {
            return codec;
        }
    }

    public static class Api {
        public Registrar registrar;
    }

    public Api api;
}
