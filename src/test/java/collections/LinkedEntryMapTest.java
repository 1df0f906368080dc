/*
 * Tests LinkedEntryMap's doubly linked entry chain. Entries removed during iteration are neither
 * visited nor visited twice, and removing the last entries leaves an empty head and tail. Equality
 * depends on insertion order while hashCode does not.
 */
package collections;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

@RunWith(RobolectricTestRunner.class)
public class LinkedEntryMapTest {

    /** Links the entries into the map's chain in the given order. */
    private static LinkedEntryMap mapOf(Object... keysAndValues) {
        // The chain is built by hand instead of through put. head is set only for the first entry,
        // each later entry is linked both ways to the old tail, and size is kept in step.
        LinkedEntryMap map = new LinkedEntryMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            LinkedEntry entry = new LinkedEntry(keysAndValues[i], keysAndValues[i + 1]);
            if (map.tail == null) {
                map.head = entry;
            } else {
                map.tail.next = entry;
                entry.prev = map.tail;
            }
            map.tail = entry;
            map.size++;
        }
        return map;
    }

    /**
     * Drains whatever the iterator has left and keeps only the keys. It starts from the iterator's
     * current position, not the head.
     */
    private static List<Object> keys(Iterator iterator) {
        List<Object> out = new ArrayList<>();
        while (iterator.hasNext()) {
            out.add(((Map.Entry) iterator.next()).getKey());
        }
        return out;
    }

    @Test
    public void removingWhileIteratingSkipsNothingAndRepeatsNothing() {
        LinkedEntryMap map = mapOf("a", 1, "b", 2, "c", 3, "d", 4);
        Iterator iterator = map.iterator();
        assertEquals("a", ((Map.Entry) iterator.next()).getKey());
        // "b" is removed while it is the iterator's next entry, and "d" while it is the tail. The
        // iterator must step past both and still reach "c".
        assertEquals(2, map.remove("b"));
        assertEquals(4, map.remove("d"));
        assertEquals(Arrays.asList("c"), keys(iterator));
        assertEquals(Arrays.asList("a", "c"), keys(map.iterator()));
        assertEquals(2, map.size);
    }

    @Test
    public void removalEdgesAndComparisons() {
        LinkedEntryMap map = mapOf("a", 1, "b", 2);
        Iterator iterator = map.iterator();
        // A missing key returns null and leaves the chain untouched, so the next two removals
        // still find their entries.
        assertNull(map.remove("zz"));
        assertEquals(1, map.remove("a"));
        assertEquals(2, map.remove("b"));
        // The iterator was created before any removal, yet it reports no next entry once the chain
        // is empty.
        assertFalse(iterator.hasNext());
        assertNull(map.head);
        assertNull(map.tail);

        assertEquals(mapOf("a", 1, "b", 2), mapOf("a", 1, "b", 2));
        assertEquals(mapOf("a", 1, "b", 2).hashCode(), mapOf("b", 2, "a", 1).hashCode());
        // The same entries in a different order are unequal, even though the previous line shows
        // their hashes match.
        assertNotEquals(mapOf("a", 1, "b", 2), mapOf("b", 2, "a", 1));
        assertNotEquals(mapOf("a", 1), mapOf("a", 1, "b", 2));
        // Equal keys with different values make the maps unequal.
        assertNotEquals(mapOf("a", 1), mapOf("a", 2));
        // the sum of the entries' hashes
        assertEquals(new LinkedEntry("a", 1).hashCode() + new LinkedEntry("b", 2).hashCode(), mapOf("a", 1, "b", 2).hashCode());
    }
}
