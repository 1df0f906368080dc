package O0;

/**
 * Stand-in for a media3 or camera library internal under its shrunk name (not served here): o takes an error event's two values and a tag.
 */
public interface n_2 {
    void o(Object a, Object b, int tag);
}
