/*
 * Retrofit asks this factory for a converter per declared type. String results take the body text
 * directly. Every other type is read through that type's Gson adapter, from a lenient reader over
 * the whole body text. Request values go out as the adapter's JSON in UTF-8 under the JSON media
 * type. One Gson instance is shared by all the converters the factory makes.
 */
package com.pelnelix.ventures.networkV2.converter;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter that is lenient with the server's answers: a String result gets the raw body
 * text, JSON is read leniently, and an empty body is reported as an IOException instead of a null
 * value (which RxJava would reject). Request bodies are written as UTF-8 JSON.
 */
public class CustomGsonConverterFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static CustomGsonConverterFactory create() {
        return create(new Gson());
    }

    public static CustomGsonConverterFactory create(Gson gson) {
        // create(null) fails here, when the factory is built, rather than on the first request.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new CustomGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            // body.string() reads the whole body and closes it, so an empty body comes back as "".
            return ResponseBody::string;
        }
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return body -> {
            try {
                String text = body.string();
                // Whitespace-only bodies such as "  \n" count as empty too.
                if (text.trim().isEmpty()) {
                    throw new IOException("empty response body");
                }
                JsonReader reader = gson.newJsonReader(new StringReader(text));
                // Lenient mode accepts input that strict JSON rejects, such as unquoted names or
                // single-quoted strings.
                reader.setLenient(true);
                Object result = adapter.read(reader);
                if (result == null) {
                    // The body "null", for example, parses to null; this turns it into an
                    // exception that the call reports as an error.
                    throw new JsonIOException("response body is null");
                }
                return result;
            } finally {
                // Closes the body on every path, exceptions included.
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Unchecked cast: the adapter is the one for the declared parameter type, so only values
        // of that type reach it.
        TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return value -> {
            Buffer buffer = new Buffer();
            buffer.writeUtf8(adapter.toJson(value));
            return RequestBody.create(JSON, buffer.readByteString());
        };
    }
}
