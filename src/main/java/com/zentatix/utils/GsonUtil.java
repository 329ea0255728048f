/*
 * Wraps one shared Gson instance for converting objects to JSON and back.
 */
package com.zentatix.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class GsonUtil {
    /**
     * One Gson instance is shared because Gson can be used from several threads.
     */
    private static final Gson GSON = new Gson();

    public static String GsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /** 返回可修改、保持原顺序的 Map */
    public static <T> Map<String, T> GsonToMaps(String json) {
        // Gson parses to Map<String, Object>, so values arrive as Gson's own types (numbers as
        // Double) whatever T the caller asks for.
        return GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
