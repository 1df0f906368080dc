/*
 * Checks that JsonParser.parseMap builds a UniqueKeyMap at every object level, and that each kind
 * of bad input surfaces as a JoseException. It also checks UniqueKeyMap on its own: a second put
 * of a key already present is refused.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Map;

import org.jose4j.json.internal.json_simple.parser.ParseException;
import org.jose4j.lang.JoseException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    @Test
    public void parsesAnObjectIntoUniqueKeyMaps() throws Exception {
        Map map = JsonParser.parseMap("{\"a\":1,\"b\":{\"c\":[true,\"x\"]}}");
        assertEquals(UniqueKeyMap.class, map.getClass());
        // Integers come back as Long, as json_simple parses them, so the expected value must be
        // 1L.
        assertEquals(1L, map.get("a"));
        assertEquals(UniqueKeyMap.class, map.get("b").getClass());
        assertEquals(Arrays.asList(true, "x"), ((Map) map.get("b")).get("c"));
    }

    @Test
    public void duplicateKeysBadJsonAndNonObjectsFail() {
        // Covers a top-level duplicate, a nested duplicate, truncated input, an array and a bare
        // null. Each must become a JoseException whose cause, if it has one, is one of the three
        // listed kinds.
        String[] bad = {"{\"a\":1,\"a\":2}", "{\"a\":{\"b\":1,\"b\":1}}", "{\"a\":", "[1,2]", "null"};
        for (String json : bad) {
            try {
                JsonParser.parseMap(json);
                fail(json);
            } catch (JoseException e) {
                assertTrue(json, e.getCause() == null || e.getCause() instanceof IllegalArgumentException
                        || e.getCause() instanceof ParseException || e.getCause() instanceof ClassCastException);
            }
        }
        UniqueKeyMap map = new UniqueKeyMap();
        // The key is first stored with a null value. The refusal must therefore go by key
        // presence, not by a non-null value, and the refused put leaves that null in place.
        map.put("k", null);
        try {
            map.put("k", 1);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("k"));
        }
        assertSame(null, map.get("k"));
    }
}
