/*
 * Turns JSON text into maps and lists of maps with all-string values using org.json, and into
 * typed lists using Gson. Array parsing hands each element to the object parser, and both methods
 * return null instead of throwing when the input cannot be read.
 */
package com.ixsalia.kyanite.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static ArrayList<Map<String, String>> parseJsonArrayToMaps(Object json_arr) {
        try {
            ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
            // The argument's toString is what gets parsed, so a String or an org.json JSONArray
            // both work. An element that is not a JSON object makes the whole call return null.
            JSONArray jsona = new JSONArray(json_arr.toString());

            Map<String, String> map = new HashMap<String, String>();
            for (int i = 0; i < jsona.length(); i++) {
                JSONObject jsonObj = new JSONObject(jsona.get(i).toString());
                String jsonstr = jsonObj.toString();
                map = parseJsonObjectToMap(jsonstr);
                list.add(map);
            }
            return list;
        } catch (JSONException e) {
            // A JSONException prints its trace and then falls through to return null as well.
            e.printStackTrace();
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static HashMap<String, String> parseJsonObjectToMap(String jsonstr) {
        JSONObject demoJson;
        try {
            // strip a leading BOM
            if (null != jsonstr && jsonstr.startsWith("\uFEFF")) {
                jsonstr = jsonstr.substring(1);
            }
            // Malformed text throws here; the catch below swallows the exception and the method
            // returns null.
            demoJson = new JSONObject(jsonstr);
            @SuppressWarnings("unchecked")
            Iterator<String> it = demoJson.keys();
            HashMap<String, String> map = new HashMap<String, String>();
            while (it.hasNext()) {
                String key = it.next();
                String val = "";
                // String.valueOf turns every value into text: numbers lose their type, and nested
                // objects or arrays become their JSON text.
                val = String.valueOf(demoJson.get(key));
                map.put(key, val);
            }
            return map;
        } catch (Exception e) {
        }
        return null;
    }

    public static <T> ArrayList<T> fromJsonList(String json, Class<T> cls) {
        // Gson first reads the array as generic JsonObject elements, then converts each one to cls
        // separately, so every element must be a JSON object.
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, type);

        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            arrayList.add(new Gson().fromJson(jsonObject, cls));
        }
        return arrayList;
    }
}
