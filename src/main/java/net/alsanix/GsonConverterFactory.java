package net.alsanix;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import session.UploadSession;

import converter.BodyConverter;
import converter.ConverterFactory;
import converter.RetrofitInfo;

/**
 * Both directions get their adapter from one shared Gson, so they share the same serialization
 * settings.
 */
public final class GsonConverterFactory extends ConverterFactory {
    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public final BodyConverter requestBodyConverter(Type type) {
        C4.a_2 token = new C4.a_2<>(type);
        Gson gson = this.gson;
        // Gson caches adapters per type, so a lookup on every call does not rebuild them.
        TypeAdapter adapter = gson.getAdapter(token);
        return new GsonRequestBodyConverter(gson, adapter);
    }

    @Override
    public final BodyConverter responseBodyConverter(Type type, Annotation[] annotations, RetrofitInfo info) {
        C4.a_2 token = new C4.a_2<>(type);
        Gson gson = this.gson;
        TypeAdapter adapter = gson.getAdapter(token);
        return new UploadSession(5, gson, adapter);
    }
}
