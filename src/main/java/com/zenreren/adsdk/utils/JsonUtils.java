/*
 * A single Gson instance behind a singleton serves all conversions. Each method wraps its Gson
 * call, catches every Throwable, logs the message through LogUtils (silent unless logging is open)
 * and returns null, so callers must null-check the result.
 */
package com.zenreren.adsdk.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson. A failed conversion gives null instead of throwing.
 */
public class JsonUtils {

    private static final JsonUtils INSTANCE = new JsonUtils();
    private final Gson gson = new Gson();

    private JsonUtils() {
    }

    public static JsonUtils getInstance() {
        return INSTANCE;
    }

    public String toJson(Object obj) {
        try {
            return gson.toJson(obj);
        } catch (Throwable t) {
            LogUtils.e("toJson: " + t.getMessage());
            return null;
        }
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Throwable t) {
            LogUtils.e("fromJson: " + t.getMessage());
            return null;
        }
    }

    /**
     * The Type overload serves generic targets, such as a List of beans, that a plain Class cannot
     * describe.
     */
    public <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Throwable t) {
            LogUtils.e("fromJson: " + t.getMessage());
            return null;
        }
    }
}
