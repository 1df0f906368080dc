/*
 * The same class serves as a Retrofit Converter from a ResponseBody and as a Play services task
 * OnCompleteListener, depending on where a caller hands it. Each method casts first and second to
 * the types its role needs, so the constructor arguments must fit that role or a
 * ClassCastException follows.
 */
package session;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import app.connection.ServiceConnectionManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Kind 5 (GsonConverterFactory.responseBodyConverter): reads a response body as JSON with the
 * adapter, using first as the Gson and second as the TypeAdapter. Input left after the value is an
 * error, and the body is closed in every case.
 */
public final class UploadSession implements Converter<ResponseBody, Object>, OnCompleteListener<Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public UploadSession(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object convert(ResponseBody body) throws IOException {
        try {
            // The casts sit inside try, so a wrong first or second type still closes the body in
            // finally.
            JsonReader reader = ((Gson) first).newJsonReader(body.charStream());
            Object result = ((TypeAdapter) second).read(reader);
            // Trailing text after the value, such as a second object, fails here instead of being
            // silently ignored.
            if (reader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // Runs after success and after any read, cast or trailing-input failure alike, so the
            // body is never left open.
            body.close();
        }
    }

    /**
     * Kind 16 (a bound Play service call finished): first is the ServiceConnectionManager and
     * second the call's completion source, which stops being pending and gives up its reference.
     */
    @Override
    public void onComplete(Task<Object> task) {
        ((ServiceConnectionManager) first).cancelPending((TaskCompletionSource) second);
    }
}
