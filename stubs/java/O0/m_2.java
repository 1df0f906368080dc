package O0;

/**
 * Stand-in for a media3 or camera library internal under its shrunk name (not served here): an error event: a and b its two values.
 */
public class m_2 {
    public Object a;
    public Object b;
}
