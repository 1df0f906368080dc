/*
 * Holds a mutable priority that starts at 102.
 */
package app.location;

public final class LocationRequestDefaults {
    public int priority = 102;
}
