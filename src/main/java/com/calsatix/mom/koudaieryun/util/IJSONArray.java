/*
 * A JSONArray built from JSON text whose getIJSONObject re-parses the element at an index into a
 * new IJSONObject with the lenient getters.
 */
package com.calsatix.mom.koudaieryun.util;

import org.json.JSONArray;
import org.json.JSONException;

public class IJSONArray extends JSONArray {

    public IJSONArray(String s) throws JSONException {
        super(s);
    }

    public IJSONObject getIJSONObject(int i) throws JSONException {
        return new IJSONObject(super.getJSONObject(i).toString());
    }

}
