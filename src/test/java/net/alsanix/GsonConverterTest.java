/*
 * Exercises two I/O helpers: the Retrofit response converter made by GsonConverterFactory, and
 * SinkOutputStream over a ByteBuffer, an okio Buffer and a BufferedSink. The first test reads JSON
 * into a Map and checks that a failing read still closes the body's source. The second writes
 * through each target and checks bounds, flushing and closing.
 */
package net.alsanix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.ByteBuffer;
import java.util.Map;

import app.io.SinkOutputStream;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import retrofit2.Converter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GsonConverterTest {

    @Test
    public void responseBodyIsReadBackAsJson() throws IOException {
        Converter<ResponseBody, ?> converter = new GsonConverterFactory(new Gson())
                .responseBodyConverter(Map.class, new Annotation[0], null);
        Map map = (Map) converter.convert(ResponseBody.create(null, "{\"a\":\"b\",\"n\":2}"));
        assertEquals("b", map.get("a"));
        // With Map as the target type, Gson reads every JSON number as a Double, so 2 comes back
        // as 2.0.
        assertEquals(2.0, map.get("n"));
        // the body is closed even when the conversion fails
        BufferedSource source = Okio.buffer(Okio.source(new ByteArrayInputStream("{\"a\":1} {".getBytes())));
        // A complete object followed by a stray brace makes the read fail after the first value,
        // and either exception type is accepted.
        try {
            converter.convert(ResponseBody.create(null, -1, source));
            fail();
        } catch (IOException | JsonIOException expected) {
        }
        assertFalse(source.isOpen());
    }

    @Test
    public void sinkOutputStreamWritesIntoEachTarget() throws IOException {
        ByteBuffer bytes = ByteBuffer.allocate(3);
        SinkOutputStream overBytes = new SinkOutputStream(bytes);
        overBytes.write(new byte[] {1, 2}, 0, 2);
        overBytes.write(3);
        // The buffer's capacity is 3, so the two-byte array write plus one single byte fill it
        // exactly, and the next byte has no room.
        assertArrayEquals(new byte[] {1, 2, 3}, bytes.array());
        try {
            overBytes.write(4);
            fail();
        } catch (Exception e) {
            assertEquals(EOFException.class, e.getClass());
        }

        Buffer buffer = new Buffer();
        SinkOutputStream overBuffer = new SinkOutputStream(buffer, 1);
        overBuffer.write(new byte[] {'h', 'i', '!'}, 0, 2);
        overBuffer.close();
        assertEquals("hi", buffer.readUtf8());

        Buffer target = new Buffer();
        BufferedSink sink = Okio.buffer((okio.Sink) target);
        SinkOutputStream overSink = new SinkOutputStream(sink, 2);
        overSink.write('x');
        // BufferedSink holds written bytes until it is flushed, so target is still empty before
        // this call.
        overSink.flush();
        assertEquals("x", target.readUtf8());
        overSink.close();
        assertFalse(sink.isOpen());
        try {
            overSink.write('y');
            fail();
        } catch (Exception e) {
            assertEquals(IOException.class, e.getClass());
        }
    }
}
