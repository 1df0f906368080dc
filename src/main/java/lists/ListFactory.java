/*
 * Unlike List.of, the result is a mutable ArrayList, and it may hold null.
 */
package lists;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists of one value.
 */
public final class ListFactory {
    private ListFactory() {
    }

    public static List<Object> of(Object value) {
        List<Object> list = new ArrayList<>();
        list.add(value);
        return list;
    }
}
