package app.bridge3;

import java.util.HashMap;

/**
 * Cursor kind name to PointerIcon type id.
 */
public final class StringIntMap extends HashMap<String, Integer> {
}
