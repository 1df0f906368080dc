package e3;

/**
 * Stand-in for a library internal under its shrunk name (its library is not served here): a result the context wraps.
 */
public class c_2 {
}
