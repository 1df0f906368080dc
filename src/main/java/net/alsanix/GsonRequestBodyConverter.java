/*
 * Turns an object into JSON bytes in an in-memory okio buffer, using the Gson adapter for its
 * type, and wraps those bytes as a RequestBody with a fixed media type.
 */
package net.alsanix;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.ByteString;

import app.io.SinkOutputStream;

import app.security.StringDecryptor;

import retrofit2.Converter;

public final class GsonRequestBodyConverter implements Converter<Object, RequestBody> {
    /**
     * Both constants are built once when the class loads. Charset.forName throws if the name is
     * not supported.
     */
    public static final MediaType MEDIA_TYPE = MediaType.get(StringDecryptor.getDecryptedString("u{p}"));
    public static final Charset CHARSET = Charset.forName(StringDecryptor.getDecryptedString("t{p"));
    public final Gson gson;
    public final TypeAdapter adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final RequestBody convert(Object value) throws IOException {
        Buffer buffer = new Buffer();
        // The character writer sends encoded bytes through SinkOutputStream into the buffer.
        OutputStreamWriter writer = new OutputStreamWriter(new SinkOutputStream(buffer, 1), CHARSET);
        JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
        this.adapter.write(jsonWriter, value);
        // Closing flushes the OutputStreamWriter. Without it, bytes could stay in the encoder and
        // the body would come out short.
        jsonWriter.close();
        // Takes every buffered byte, which empties the buffer, into an immutable ByteString.
        ByteString bytes = buffer.readByteString(buffer.size());
        return RequestBody.create(MEDIA_TYPE, bytes);
    }
}
