package v;

/**
 * Stand-in for a media3 or camera library internal under its shrunk name (not served here): c is the capture callback that the session's events go to.
 */
public class f_2 {
    public Object c;
}
