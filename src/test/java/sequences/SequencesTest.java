/*
 * Checks the lazy sequence helpers against a fixed sequence of 1 to 5. FilterSpec keeps or drops
 * matches, MapSpec transforms, FilteringIterator takes elements while a MapSpec's function holds,
 * SingleUseSequence refuses a second iterator, and EmptySequence is tested too. A second test
 * counts predicate calls to show that elements are pulled only as hasNext needs them. A third
 * checks the result ActionMapper gives for each kind number.
 */
package sequences;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

@RunWith(RobolectricTestRunner.class)
public class SequencesTest {

    private static List<Object> drain(Iterator<?> iterator) {
        List<Object> out = new ArrayList<>();
        while (iterator.hasNext()) {
            out.add(iterator.next());
        }
        return out;
    }

    private static Sequence numbers() {
        return SequencesKt.sequenceOf(1, 2, 3, 4, 5);
    }

    @org.junit.Test
    public void filtersMapsAndIteratesOnce() {
        Function1<Object, Object> even = x -> ((Integer) x) % 2 == 0;
        // The boolean picks the side: true keeps the elements the predicate accepts, false keeps
        // the ones it rejects.
        assertEquals(Arrays.asList(2, 4), drain(new FilterSpec(numbers(), true, even).iterator()));
        assertEquals(Arrays.asList(1, 3, 5), drain(new FilterSpec(numbers(), false, even).iterator()));
        assertEquals(Arrays.asList(10, 20, 30, 40, 50), drain(new MapSpec(numbers(), x -> ((Integer) x) * 10).iterator()));
        // FilteringIterator treats the MapSpec's function as its test, so it yields the elements 1
        // and 2 themselves, not booleans, and ends at 3.
        assertEquals(Arrays.asList(1, 2), drain(new FilteringIterator(new MapSpec(numbers(), x -> ((Integer) x) < 3))));

        SingleUseSequence once = new SingleUseSequence(numbers());
        assertEquals(5, drain(once.iterator()).size());
        try {
            once.iterator();
            fail();
        } catch (IllegalStateException expected) {
        }

        assertFalse(EmptySequence.INSTANCE.iterator().hasNext());
        assertSame(EmptySequence.INSTANCE, EmptySequence.INSTANCE.unwrap());
    }

    @org.junit.Test
    public void iteratorsAreLazyAndEndCleanly() {
        int[] calls = {0};
        Iterator filtered = new FilterSpec(numbers(), true, x -> {
            calls[0]++;
            return ((Integer) x) > 3;
        }).iterator();
        assertEquals(0, calls[0]);
        filtered.hasNext();
        filtered.hasNext();
        // Worked count: the first hasNext tries 1, 2, 3 and 4, stopping at the first match. The
        // second hasNext finds 4 still waiting and makes no call, so the total stays 4.
        assertEquals(4, calls[0]);
        assertEquals(4, filtered.next());
        assertEquals(5, filtered.next());
        assertFalse(filtered.hasNext());
        try {
            filtered.next();
            fail();
        } catch (NoSuchElementException expected) {
        }
        try {
            filtered.remove();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        // take-while stops at the first false and never looks further
        Iterator taken = new FilteringIterator(new MapSpec(SequencesKt.sequenceOf(1, 5, 2), x -> ((Integer) x) < 3));
        // From 1, 5, 2 only 1 comes out: 5 fails the test, and 2 is never offered even though it
        // would pass.
        assertEquals(Arrays.asList(1), drain(taken));
        try {
            taken.next();
            fail();
        } catch (NoSuchElementException expected) {
        }
    }

    @org.junit.Test
    public void actionMapperKinds() {
        // Kind 0 answers whether its argument is null. Kinds 1 and 27 answer Unit, and 28 and an
        // unknown 99 answer null.
        assertEquals(Boolean.TRUE, new ActionMapper(0).invoke(null));
        assertEquals(Boolean.FALSE, new ActionMapper(0).invoke("x"));
        assertSame(Unit.INSTANCE, new ActionMapper(1).invoke("x"));
        assertSame(Unit.INSTANCE, new ActionMapper(27).invoke(null));
        assertNull(new ActionMapper(28).invoke("x"));
        assertNull(new ActionMapper(99).invoke("x"));
    }
}
