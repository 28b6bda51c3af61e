/*
 * A JSONObject whose lookups fall back to empty values instead of failing. A missing key reads as
 * an empty string, and a missing nested object or array is logged and returned as a new empty
 * container. Nested results are re-parsed from their text, so they are IJSONObject or IJSONArray
 * instances with the same lenient getters.
 */
package com.calsatix.mom.koudaieryun.util;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class IJSONObject extends JSONObject {
    public IJSONObject(String s) throws JSONException {
        super(s);
    }
    /**
     * Any exception from the first lookup, such as a missing key, returns ""; only a successful
     * lookup reaches the second call, which repeats it to return the value.
     */
    public String getString(String key) throws JSONException {
        try {
            if (null == super.getString(key)) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        return super.getString(key);
    }

    /**
     * A null key returns null; an absent or non-object value is logged and replaced by "{}", so
     * the caller gets an empty IJSONObject rather than an exception.
     */
    public IJSONObject getIJSONObject(String key) throws JSONException {
        if(key==null){
            return null;
        }
        String keyStr;
        try {
            keyStr = super.getJSONObject(key).toString();
        } catch (JSONException e) {
            Log.e("IJSONObject", "key:" + key + "JSONObject");
            keyStr = "{}";
        }
        return new IJSONObject(keyStr);
    }

    /**
     * Same fallback for arrays: an absent or non-array value becomes "[]", an empty IJSONArray.
     */
    public IJSONArray getIJSONArray(String key) throws JSONException {
        if(key==null){
            return null;
        }
        String keyStr;
        try {
            keyStr = super.getJSONArray(key).toString();
        } catch (JSONException e) {
            Log.e("IJSONObject", "key:" + key + "JSONArray");
            keyStr = "[]";
        }
        return new IJSONArray(keyStr);
    }
}
