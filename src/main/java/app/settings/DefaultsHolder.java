/*
 * Holds one public, mutable map from names to string values, which stays null until something
 * assigns it.
 */
package app.settings;

import java.util.Map;

/**
 * Default config values.
 */
public class DefaultsHolder {
    public Map<String, String> values;
}
