/*
 * Groups unrelated static helpers in one class with a private constructor. g builds a one-entry
 * HashMap, h a read-only snapshot, e and o turn numbers into text, and i builds the error for a
 * channel that gave no answer.
 */
package io.flutter.view;

import webview.ApiError;
import webview.ApiErrors;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers of several libraries merged under one shrunk name, as the renamed code calls
 * them: map helpers (g, h), the description and code of a location error (a, b; not in the first
 * commit), the error of a channel that Dart did not answer on (i), and a message that ends in a
 * number (e).
 */
public final class f_2 {
    private f_2() {
    }

    /**
     * A new map holding the one entry.
     */
    public static HashMap g(Object key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * A read-only copy of the map.
     */
    public static Map h(HashMap map) {
        // The map is copied before it is wrapped, so later changes to the argument do not show in
        // the result.
        return Collections.unmodifiableMap(new HashMap(map));
    }

    public static String a(int code) {
        throw new UnsupportedOperationException("not in the first commit");
    }

    public static String b(int code) {
        throw new UnsupportedOperationException("not in the first commit");
    }

    /**
     * The text followed by the number.
     */
    public static String e(int value, String text) {
        // For example, e(42, "code ") gives "code 42".
        return text + value;
    }

    /**
     * The number as text.
     */
    public static String o(int value) {
        return String.valueOf(value);
    }

    public static ApiError i(ApiErrors.Companion errors, String channelName) {
        // For channel "a.b" the message reads Unable to establish connection on channel: 'a.b'.
        // The details string is empty.
        return new ApiError("channel-error", "Unable to establish connection on channel: '" + channelName + "'.", "");
    }
}
