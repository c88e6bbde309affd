/*
 * Wraps a single shared Gson instance for JSON round trips, for flattening an object into a
 * field-to-text map, and for byte/text conversion that falls back to the platform charset when a
 * charset name is unknown.
 */
package com.calvira.sdk.util.common;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class ConvertUtil {
    private static final Gson GSON = new Gson();

    /**
     * 对象转 JSON 文本
     */
    public static String objToString(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * JSON 文本转对象
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * 对象的字段（含私有字段）转成 字段名 -> 文本值；值为 null 的字段不放入，
     * 对象或数组类型的值以 JSON 文本放入。
     */
    public static Map<String, String> convertObjToMap(Object obj) {
        Map<String, String> map = new HashMap<String, String>();
        if (obj == null) {
            return map;
        }
        // Gson leaves null fields out of the tree by default, and the JsonNull check below skips
        // any that remain. A value that does not serialize to a JSON object, such as a String or a
        // List, yields an empty map.
        JsonElement tree = GSON.toJsonTree(obj);
        if (!tree.isJsonObject()) {
            return map;
        }
        JsonObject json = tree.getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            if (value == null || value.isJsonNull()) {
                continue;
            }
            // Primitives go through getAsString, so the number 5 becomes "5" and a string keeps no
            // quotes; nested objects and arrays keep their JSON text, for example {"x":1}.
            map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }

    /**
     * 字节转文本；data 为 null 时返回 null
     */
    public static String toString(byte[] data, String charset) {
        if (data == null) {
            return null;
        }
        try {
            return new String(data, charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default charset instead of
            // failing.
            return new String(data);
        }
    }

    /**
     * Unlike toString, a null str is not checked and throws NullPointerException.
     */
    public static byte[] toBytes(String str, String charset) {
        try {
            return str.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return str.getBytes();
        }
    }
}
