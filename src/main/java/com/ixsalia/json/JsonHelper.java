/*
 * Static helpers that turn JSON strings or readers into objects and objects into JSON through one
 * shared Moshi instance.
 */
package com.ixsalia.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

/**
 * @Description: 用来处理 Json->Object/Object->Json
 * <p/>
 */
public class JsonHelper {
    /**
     * Must be assigned before any method here runs, because every helper reads it.
     */
    public static Moshi moshi;

    /** 从 JsonReader 反序列化 */
    public static <T> T fromJsonReader(JsonReader jsonReader, Type type) throws IOException {
        JsonAdapter<T> adapter = moshi.adapter(type);
        return adapter.fromJson(jsonReader);
    }


    /** 反序列化-Object <T>  */
    public static <T> T fromJson(String json, Class<T> clazz) throws IOException {
        JsonAdapter<T> adapter = moshi.adapter(clazz);
        return adapter.fromJson(json);
    }

    /** 反序列化-Object <T>  */
    public static <T> T fromJson(String json, Type type) throws IOException {
        JsonAdapter<T> adapter = moshi.adapter(type);
        return adapter.fromJson(json);
    }

    /**
     * 直接Json转换成 ArrayList<Map<String,String>>，解析失败时返回 null
     *
     * @param json
     * @return list
     */
    public static ArrayList<Map<String, String>> fromJsonToMapList(Object json) {
        ArrayList<Map<String, String>> list = null;

        try {
            ParameterizedType type = Types.newParameterizedType(ArrayList.class,
                    Types.newParameterizedType(Map.class, String.class, String.class));
            // A null json throws inside the try, so both it and malformed input end up in the
            // catch and the method returns null.
            list = fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /** Java对象转换json */
    @SuppressWarnings("unchecked")
    public static <T> String toJson(T t) {
        // Uses the runtime class, so a subclass instance is written with its own adapter; t must
        // be non-null because getClass is called on it.
        return toJson(t, (Class<T>) t.getClass());
    }

    /** 序列化 */
    public static <T> String toJson(T t, Class<T> clazz) {
        JsonAdapter<T> adapter = moshi.adapter(clazz);
        return adapter.toJson(t);
    }
}
