/*
 * Fetches the content modules' app configuration over the shared OkHttp client and turns it into
 * an AppConfig. getAppConfig builds the request from the base URL and configId and runs it on
 * whatever scheduler subscribes. It hands the body text to parse, which unwraps an optional
 * code/msg/data envelope. parse then reparses a config_json given as a string before Gson maps the
 * object.
 */
package com.pelnelix.ventures.devkit;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.devkit.network.TmOkClient;
import com.pelnelix.ventures.devkit.pojo.AppConfig;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app configuration of the content modules (GET fcinformation/AppConfig/getConf).
 */
public class ServerConfig {

    /**
     * This path is resolved against TMServerConfig.BASE_URL, so it must not start with a slash; a
     * leading slash would replace the base URL's own path.
     */
    public static final String APP_CONFIG_PATH = "fcinformation/AppConfig/getConf";

    /** Which configuration the server should answer with. */
    public static int configId = 1;

    private static final Gson GSON = new Gson();

    /**
     * Cold observable that fetches and parses the configuration when subscribed (callers choose
     * the schedulers). The answer may be the AppConfig itself or wrapped as {"code","msg","data"};
     * config_json may come as an object or as JSON text. A code other than 200 is an error.
     */
    public static Observable<AppConfig> getAppConfig() {
        // The URL and configId are read inside the callable, so each subscription uses the
        // configId current at that moment, not the one at creation.
        return Observable.fromCallable(() -> {
            HttpUrl url = HttpUrl.get(TMServerConfig.BASE_URL).newBuilder(APP_CONFIG_PATH)
                    .addQueryParameter("config_id", String.valueOf(configId))
                    .build();
            Request request = new Request.Builder().url(url).get().build();
            // try-with-resources closes the response and its body even when the status check or
            // parse throws.
            try (Response response = TmOkClient.getClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("app config request failed: HTTP " + response.code());
                }
                return parse(body.string());
            }
        });
    }

    static AppConfig parse(String text) throws IOException {
        JsonElement root = new JsonParser().parse(text);
        if (!root.isJsonObject()) {
            throw new IOException("app config is not a JSON object");
        }
        JsonObject object = root.getAsJsonObject();
        // Only an object holding both code and data is treated as an envelope; any other object is
        // mapped as the AppConfig itself.
        if (object.has("code") && object.has("data")) {
            int code = object.get("code").getAsInt();
            if (code != 200 || !object.get("data").isJsonObject()) {
                // msg is taken with toString, so a string message keeps its JSON quotes in the
                // error text.
                String msg = object.has("msg") ? object.get("msg").toString() : "";
                throw new IOException("app config error " + code + " " + msg);
            }
            object = object.getAsJsonObject("data");
        }
        JsonElement configJson = object.get("config_json");
        // A config_json holding JSON text is parsed and put back in place of the string. For
        // example, "{\"a\":1}" becomes the object {"a":1}, which Gson can map as a nested object.
        if (configJson != null && configJson.isJsonPrimitive() && configJson.getAsJsonPrimitive().isString()) {
            object.add("config_json", new JsonParser().parse(configJson.getAsString()));
        }
        return GSON.fromJson(object, AppConfig.class);
    }
}
