package A2;

/**
 * Stand-in for a media3 or camera library internal under its shrunk name (not served here): c is the component whose handler gets the event.
 */
public class j_2 {
    public Object c;
}
