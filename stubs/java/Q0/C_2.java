package Q0;

/**
 * Stand-in for a media3 or camera library internal under its shrunk name (not served here): a media period.
 */
public class C_2 {
}
