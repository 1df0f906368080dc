package v;

/**
 * Stand-in for a library internal under its shrunk name (its library is not served here): the capture session states: e gives a state's number, g its name; the table is not in the first commit.
 */
public final class m_2 {
    private m_2() {
    }

    /**
     * Both lookups always throw here, unlike the library's.
     */
    public static int e(Object state) {
        throw new UnsupportedOperationException("not in the first commit");
    }

    public static String g(Object state) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
