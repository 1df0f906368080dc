/*
 * Checks that Repository writes each value type and that getAll returns them from its data store.
 * The optional allow-list restricts which keys come back. Ints come back as Long, and string lists
 * come back as marker-prefixed strings, not lists.
 */
package app.storage;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {
    @Test
    public void writesEachTypeAndReadsThemBackThroughTheDataStore() throws Exception {
        Repository repository = new Repository(RuntimeEnvironment.getApplication());
        repository.setString("name", "Ada");
        repository.setBool("dark", true);
        repository.setInt("count", 3);
        repository.setDouble("ratio", 1.5);
        // An already-encoded list string is stored exactly as given.
        repository.setEncodedStringList("tags", "yst\u007f[\"a\"]");
        repository.setDeprecatedStringList("old", Arrays.asList("a"));

        Map<String, Object> expected = new HashMap<>();
        expected.put("name", "Ada");
        expected.put("dark", true);
        // An int written as 3 is read back as 3L.
        expected.put("count", 3L);
        expected.put("ratio", 1.5);
        expected.put("tags", "yst\u007f[\"a\"]");
        // A deprecated list is stored as its marker prefix followed by ListEncoder's
        // serialization.
        expected.put("old", "ystx" + new ListEncoder().serialize(Arrays.asList("a")));
        assertEquals(expected, repository.getAll(null));

        Map<String, Object> allowed = new HashMap<>();
        allowed.put("name", "Ada");
        allowed.put("count", 3L);
        // The allow-list keeps only the requested keys that exist; "missing" is simply absent from
        // the result.
        assertEquals(allowed, repository.getAll(Arrays.asList("name", "count", "missing")));
    }
}
