package H0;

/**
 * Stand-in for a media3 or camera library internal under its shrunk name (not served here): an event of a listener set, invoked on each listener.
 */
public interface n_2 {
    void invoke(Object listener);
}
