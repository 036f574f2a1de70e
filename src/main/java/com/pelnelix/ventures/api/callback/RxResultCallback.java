/*
 * Parses the response text once into a JsonElement and reads code and message from it. It then
 * converts that same tree to T, which it finds by reflection on the concrete subclass.
 */
package com.pelnelix.ventures.api.callback;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnelix.ventures.tools.GsonUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback for answers of the form {"code":..,"msg":..,"data":..}. onNext gets the code and
 * message from the body (code defaults to 200, the HTTP status of every delivered answer, when the
 * body has none) and the whole body parsed as T, where T is the type argument of the subclass
 * (e.g. JsonObject, TMResponse).
 */
public abstract class RxResultCallback<T> extends RxCallback {

    public abstract void onNext(Object tag, int code, String message, T result);

    @Override
    public final void dispatchResponse(Object tag, String response) {
        // Malformed JSON throws here; RxSubscriber catches the exception and reports it through
        // onError.
        JsonElement root = new JsonParser().parse(response);
        int code = 200;
        String message = "";
        if (root != null && root.isJsonObject()) {
            JsonObject object = root.getAsJsonObject();
            if (object.has("code") && object.get("code").isJsonPrimitive()) {
                // getAsInt also parses a numeric string, so "code":"501" yields 501. A non-numeric
                // string throws and ends up in onError.
                code = object.get("code").getAsInt();
            }
            // msg is preferred; message is read only when msg is absent or not a primitive.
            if (object.has("msg") && object.get("msg").isJsonPrimitive()) {
                message = object.get("msg").getAsString();
            } else if (object.has("message") && object.get("message").isJsonPrimitive()) {
                message = object.get("message").getAsString();
            }
        }
        T result = GsonUtil.gson.fromJson(root, resultType());
        onNext(tag, code, message, result);
    }

    /** The T of the concrete callback class, found through its generic superclass. */
    private Type resultType() {
        Class<?> type = getClass();
        while (type != null && type != Object.class) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                // Type variables are skipped. For class X<T> extends RxResultCallback<T> created
                // as new X<Foo>(), Foo is erased, so the loop climbs to Object and T falls back to
                // JsonElement. An anonymous subclass such as new X<Foo>(){} keeps Foo.
                if (argument instanceof Class || argument instanceof ParameterizedType) {
                    return argument;
                }
            }
            type = type.getSuperclass();
        }
        return JsonElement.class;
    }
}
