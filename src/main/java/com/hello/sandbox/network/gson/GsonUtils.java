package com.hello.sandbox.network.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import json.JsonField;

/** Gson that names each field by its JsonField key when it has one. */
public final class GsonUtils {
    private static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(f -> {
        JsonField key = f.getAnnotation(JsonField.class);
        return key != null ? key.value() : f.getName();
    }).create();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T getDataList(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
