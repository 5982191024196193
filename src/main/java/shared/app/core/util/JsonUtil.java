package shared.app.core.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * JSON texts as maps and lists (objects become HashMaps, arrays ArrayLists).
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    /**
     * The object a JSON text holds; null when the text is null or no JSON object.
     */
    public static HashMap<String, Object> toMap(String json) {
        if (json == null) {
            return null;
        }
        try {
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A list of objects (as toMap gives one); empty when value is no list.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<HashMap<String, Object>> toList(Object value) {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        if (value instanceof ArrayList) {
            for (Object item : (ArrayList<Object>) value) {
                if (item instanceof HashMap) {
                    list.add((HashMap<String, Object>) item);
                }
            }
        }
        return list;
    }

    private static HashMap<String, Object> toMap(JSONObject object) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
