package N0;

/**
 * Stand-in for a media3 or camera library internal under its shrunk name (not served here): o takes an event for a window, its period and a tag.
 */
public interface e_2 {
    void o(Integer windowIndex, Q0.C_2 period, int tag);
}
