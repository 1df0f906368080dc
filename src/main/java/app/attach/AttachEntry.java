/*
 * Pairs fixed session and use-case settings with two mutable flags, both false at first and set
 * independently of each other.
 */
package app.attach;

/**
 * A use case's settings and whether it is attached and active.
 */
public final class AttachEntry {
    public final SessionSettings session;
    public final UseSettings settings;
    public boolean attached;
    public boolean active;

    public AttachEntry(SessionSettings session, UseSettings settings) {
        this.session = session;
        this.settings = settings;
    }
}
