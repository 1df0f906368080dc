/*
 * Checks equals and hashCode of the app's cache and list keys. Keys built from the same parts
 * compare and hash equal, and a differing part separates them. Nulls, a list changed after
 * construction and a swapped pair of bounds each follow the rule their own asserts show. The first
 * test also checks the type a TypedLongValueBuilder starts with, and that a TypedLongValue built
 * from the builder keeps it.
 */
package app.key2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;

import app.data.KeyValue;
import app.key.ListKey;
import app.key.ResourceKey;
import app.model.Bound;
import app.model.Count;
import app.session.GeoFence;
import app.session.TypedLongValue;
import app.session.TypedLongValueBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeysTest {

    @Test
    public void keysCompareAndHashByTheirParts() {
        // One KeyValue is shared so only the IntKey part differs; a second new KeyValue() gives an
        // unequal key.
        KeyValue value = new KeyValue();
        assertEquals(new CacheKey(value, new IntKey(3)), new CacheKey(value, new IntKey(3)));
        assertEquals(new CacheKey(value, new IntKey(3)).hashCode(), new CacheKey(value, new IntKey(3)).hashCode());
        assertNotEquals(new CacheKey(value, new IntKey(3)), new CacheKey(value, new IntKey(4)));
        assertNotEquals(new CacheKey(value, new IntKey(3)), new CacheKey(new KeyValue(), new IntKey(3)));
        assertEquals(new CacheKey(value, null), new CacheKey(value, null));
        // A null part is not equal to an IntKey that wraps null.
        assertNotEquals(new CacheKey(value, null), new CacheKey(value, new IntKey(null)));

        assertEquals(new NameKey("n"), new NameKey("n"));
        assertEquals(new NameKey("n").hashCode(), new NameKey("n").hashCode());
        assertNotEquals(new NameKey("n"), new NameKey("m"));

        TypedLongValueBuilder builder = new TypedLongValueBuilder();
        assertEquals(GeoFence.DEFAULT, builder.type);
        assertEquals(GeoFence.DEFAULT, new TypedLongValue(builder.value, builder.type).type);
    }

    @Test
    public void partsIdsAndNullsFollowTheirOwnRules() {
        assertEquals(new IntKey(null), new IntKey(null));
        // IntKey(null) hashes like IntKey(0) but is unequal to it in both directions, so a
        // matching hash alone doesn't make two keys equal.
        assertEquals(new IntKey(0).hashCode(), new IntKey(null).hashCode());
        assertNotEquals(new IntKey(0), new IntKey(null));
        assertNotEquals(new IntKey(null), new IntKey(0));
        try {
            // A null name is refused at construction.
            new NameKey(null);
            fail();
        } catch (NullPointerException expected) {
        }

        ArrayList<String> items = new ArrayList<>(Arrays.asList("a", "b"));
        ListKey key = new ListKey(1, items);
        // Adding "c" after construction doesn't change the key: it still equals a key over a and b
        // and hashes as that two-element list.
        items.add("c");
        // The numbers 1 and 2 differ, yet the keys are equal, so only the list takes part in
        // equality.
        assertEquals(new ListKey(2, new ArrayList<>(Arrays.asList("a", "b"))), key);
        assertEquals(Arrays.asList("a", "b").hashCode(), key.hashCode());

        Bound start = new Bound();
        Bound end = new Bound();
        Count count = new Count(2);
        assertEquals(new ResourceKey(start, end, count), new ResourceKey(start, end, count));
        // A new Count with the same value 2 gives an unequal key.
        assertNotEquals(new ResourceKey(start, end, count), new ResourceKey(start, end, new Count(2)));
        // Swapping start and end leaves the hash the same here but not equality, so equals checks
        // each bound in its own place.
        assertEquals(new ResourceKey(start, end, null).hashCode(), new ResourceKey(end, start, null).hashCode());
        assertNotEquals(new ResourceKey(start, end, null), new ResourceKey(end, start, null));
        // All-null parts are allowed and compare equal.
        assertEquals(new ResourceKey(null, null, null), new ResourceKey(null, null, null));
    }
}
