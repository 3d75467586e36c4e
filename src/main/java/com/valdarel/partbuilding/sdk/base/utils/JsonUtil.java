/*
 * Wraps org.json reads and writes so they do not throw. Conversions from text fall back to empty
 * containers, getters check for a null object, a missing key or JSON null before reading, and the
 * put methods log and swallow JSONException. The request and response classes build their bodies
 * and parse their data arrays through these helpers.
 */
package com.valdarel.partbuilding.sdk.base.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * org.json 的安全读写：读不到(对象为null、键不存在或值为null)时返回默认值，
 * 字符串默认 ""，整数默认 0，对象和数组默认 null；写入失败时忽略。
 */
public class JsonUtil {

    /**
     * 字符串转JSONObject，空串或格式错误时返回空对象
     */
    public static JSONObject string2JsonObject(String str) {
        if (StringUtils.isNotEmpty(str)) {
            try {
                return new JSONObject(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached on empty input and on a parse failure alike, so callers cannot tell bad text
        // from no text.
        return new JSONObject();
    }

    /**
     * 字符串转JSONArray，空串或格式错误时返回空数组
     */
    public static JSONArray string2JsonArray(String str) {
        if (StringUtils.isNotEmpty(str)) {
            try {
                return new JSONArray(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONArray();
    }

    public static void putString(JSONObject jsonObject, String key, String value) {
        try {
            // In org.json a null value removes the key, so a null value is left out of the body.
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putInt(JSONObject jsonObject, String key, int value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putObject(JSONObject jsonObject, String key, Object value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getString(JSONObject jsonObject, String key) {
        return getString(jsonObject, key, "");
    }

    public static String getString(JSONObject jsonObject, String key, String defaultValue) {
        // The explicit has/isNull check makes JSON null give the default rather than a converted
        // value. A present non-string value is turned into text by optString, so 5 becomes "5".
        if (jsonObject == null || !jsonObject.has(key) || jsonObject.isNull(key)) {
            return defaultValue;
        }
        return jsonObject.optString(key, defaultValue);
    }

    public static int getInt(JSONObject jsonObject, String key) {
        return getInt(jsonObject, key, 0);
    }

    public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
        if (jsonObject == null || !jsonObject.has(key) || jsonObject.isNull(key)) {
            return defaultValue;
        }
        // optInt converts numeric strings, so "12" gives 12, while a non-numeric string gives the
        // default.
        return jsonObject.optInt(key, defaultValue);
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.optJSONObject(key);
    }

    public static JSONObject getJSONObject(JSONArray jsonArray, int index) {
        if (jsonArray == null) {
            return null;
        }
        // Also returns null when the index is out of range or the item is not an object.
        return jsonArray.optJSONObject(index);
    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.optJSONArray(key);
    }
}
