package y;

/**
 * Stand-in for a library internal under its shrunk name (its library is not served here): a component whose a is its value.
 */
public class a_2 {
    public Object a;
}
