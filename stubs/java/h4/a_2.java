package h4;

/**
 * Stand-in for a library internal under its shrunk name (its library is not served here): a holder the context wraps.
 */
public class a_2 {
}
