package h2;

/**
 * Stand-in for a library internal under its shrunk name (its library is not served here): a component container; x(type) gives its component of that type, or null.
 */
public interface e_2 {
    Object x(Class<?> type);
}
