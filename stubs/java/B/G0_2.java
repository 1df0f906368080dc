package B;

/**
 * Stand-in for a media3 or camera library internal under its shrunk name (not served here): i is the consumer of the event.
 */
public class G0_2 {
    public Object i;
}
