package i;

/**
 * Stand-in for a library internal under its shrunk name (its library is not served here): appcompat's toolbar menu presenter callback; a is its toolbar.
 */
public class z_2 {
    public Object a;
}
