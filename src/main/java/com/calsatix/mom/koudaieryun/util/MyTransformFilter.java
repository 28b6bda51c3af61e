/*
 * Linkify transform filter that turns every matched link text into an empty string.
 */
package com.calsatix.mom.koudaieryun.util;

import android.text.util.Linkify;

import java.util.regex.Matcher;

public class MyTransformFilter implements Linkify.TransformFilter {

    @Override
    public String transformUrl(Matcher match, String url) {
        return "";
    }


}
