/*
 * Exercises MultiHolder as a bounded stack: a capacity of 0 throws, pushing an object it already
 * holds throws IllegalStateException, and pops come back newest first, then null once it is empty.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bounded stack form (kind 9). */
@RunWith(RobolectricTestRunner.class)
public class MultiHolderTest {
    @Test
    public void stackRefusesTheSameItemTwiceAndDropsItemsWhenFull() {
        assertThrows(IllegalArgumentException.class, () -> new MultiHolder(0));
        MultiHolder stack = new MultiHolder(2);
        Object first = new Object();
        Object second = new Object();
        stack.push(first);
        assertThrows(IllegalStateException.class, () -> stack.push(first));
        stack.push(second);
        // This is a third push at capacity 2, and it is dropped rather than evicting first, as the
        // pops below show.
        stack.push(new Object());
        assertEquals(second, stack.pop());
        assertEquals(first, stack.pop());
        assertNull(stack.pop());
    }
}
