package app.bridge3;

import java.util.HashMap;

/**
 * A call's result as Dart reads it.
 */
public final class ResultMap extends HashMap<String, Object> {
}
