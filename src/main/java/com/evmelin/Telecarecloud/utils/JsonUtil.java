package com.evmelin.Telecarecloud.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON to model and back with Gson. The JSON member names are the Java field names.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * Parses the text of the reply's "result" member (HttpUtils takes it out first).
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * Parses a whole reply body, which has no "result" member to unwrap.
     */
    public static <T> T parseJsonWithoutResult(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String object2Json(Object object) {
        return GSON.toJson(object);
    }

    public static String list2Json(List<?> list) {
        return GSON.toJson(list);
    }

    /**
     * A null or empty text gives an empty list.
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<T>();
        if (json == null || json.trim().length() == 0) {
            return list;
        }
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(GSON.fromJson(element, clazz));
        }
        return list;
    }
}
