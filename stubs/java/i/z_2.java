package i;

/**
 * Stand-in for a library internal under its shrunk name (appcompat keeps it private, and its AAR has no class of this name): appcompat's toolbar menu presenter callback and its action bar's animator update listener (merged into one class); a is the toolbar or the action bar.
 */
public class z_2 {
    public Object a;
}
