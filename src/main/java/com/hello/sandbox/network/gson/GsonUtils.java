/*
 * Wraps one shared Gson instance for converting objects to and from JSON text.
 */
package com.hello.sandbox.network.gson;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * Takes a Type so generic targets, such as a List of some class, keep their element type.
     */
    public static <T> T getDataList(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
