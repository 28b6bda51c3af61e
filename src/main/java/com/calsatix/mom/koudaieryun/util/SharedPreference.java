/*
 * Keeps a first-login flag in the app's default shared preferences; it reads true until
 * setFistLogined stores false.
 */
package com.calsatix.mom.koudaieryun.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreference {
    private static final String IS_FIRST_LOGIN = "is_first_login";
    public static boolean isFistLogin(Context context){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // With no stored key, as on a fresh install, the default true counts as a first login.
        return sp.getBoolean(IS_FIRST_LOGIN,true);
    }
    public static void setFistLogined(Context context){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = sp.edit();
        e.putBoolean(IS_FIRST_LOGIN,false);
        e.commit();
    }
    public static void clearFistLogined(Context context){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = sp.edit();
        // clear removes every key in the default preferences, not only this flag, after which the
        // flag reads true again.
        e.clear();
        e.commit();
    }
}
