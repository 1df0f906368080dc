package net.alsanix;

import D4.c_2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import converter.BodyConverter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.ByteString;

import app.io.SinkOutputStream;

import buffer.MemoryBuffer;

import app.security.StringDecryptor;

/**
 * Serializes the value fully into memory before it builds the request body.
 */
public final class GsonRequestBodyConverter implements BodyConverter {
    /**
     * The media type and charset are resolved once per class.
     */
    public static final MediaType MEDIA_TYPE = MediaType.a(StringDecryptor.getDecryptedString("u{p}"));
    public static final Charset CHARSET = Charset.forName(StringDecryptor.getDecryptedString("t{p"));
    public final Gson gson;
    public final TypeAdapter adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object value) throws IOException {
        MemoryBuffer buffer = new MemoryBuffer();
        OutputStreamWriter writer = new OutputStreamWriter(new SinkOutputStream(buffer, 1), CHARSET);
        c_2 jsonWriter = this.gson.newJsonWriter(writer);
        this.adapter.write(jsonWriter, value);
        // Closing flushes the OutputStreamWriter. Without it, characters still buffered in the
        // writer would be missing from the body.
        jsonWriter.close();
        // Reads after closing, so the complete output is taken.
        ByteString bytes = buffer.readByteString(buffer.size);
        return RequestBody.create(MEDIA_TYPE, bytes);
    }
}
