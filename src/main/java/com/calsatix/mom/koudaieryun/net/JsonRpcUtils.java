/*
 * Copies each element of a JSON array, in order, into a list of JSON objects; an element that is
 * not an object makes getJSONObject throw JSONException.
 */
package com.calsatix.mom.koudaieryun.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class JsonRpcUtils {

    /**
     * 把JSONArray的每个元素取为JSONObject
     */
    public static ArrayList<JSONObject> resolveJsonArray(JSONArray array) throws JSONException {
        ArrayList<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }
}
