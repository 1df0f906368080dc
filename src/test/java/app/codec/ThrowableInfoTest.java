/*
 * Checks that describeThrowable turns an exception into three strings: its toString, its simple
 * class name, and its cause followed by a stack trace.
 */
package app.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThrowableInfoTest {
    @Test
    public void describesMessageTypeCauseAndStackTrace() {
        IOException error = new IOException("disk full", new IllegalStateException("inner"));
        List<?> details = ThrowableInfo.describeThrowable(error);
        assertEquals(3, details.size());
        assertEquals("java.io.IOException: disk full", details.get(0));
        assertEquals("IOException", details.get(1));
        // The third entry starts with the cause's toString. Because the exception was built in
        // this method, the test method's own frame must appear in the trace.
        String third = (String) details.get(2);
        assertTrue(third.startsWith("java.lang.IllegalStateException: inner"));
        assertTrue(third.contains("at app.codec.ThrowableInfoTest.describesMessageTypeCauseAndStackTrace"));
    }
}
