/*
 * Mutable string map created with the builder; a duplicate key overwrites the earlier value.
 */
package app.remote;

import java.util.HashMap;

/**
 * Collects default values as strings.
 */
public class ValuesBuilder {
    public final HashMap<String, String> values = new HashMap<>();
}
