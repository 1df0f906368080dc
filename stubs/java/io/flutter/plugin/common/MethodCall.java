// Stand-in for the Flutter engine's io.flutter.plugin.common.MethodCall: a method name and its arguments.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The value under key when the arguments are a map; null when they are null; else ClassCastException. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        // Unlike the engine's MethodCall, JSONObject arguments are not read here and throw
        // ClassCastException.
        return arguments == null ? null : (T) ((Map<?, ?>) arguments).get(key);
    }
}
