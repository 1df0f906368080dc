/*
 * Holds one mutable static event code, zero until written and shared across the process.
 */
package events;

/** Defaults of the SDK's events; the session config reads the default event code (written from SessionConfig). */
public final class EventDefaults {
    public static int code;

    private EventDefaults() {
    }
}
