/*
 * Wraps a single private SharedPreferences file, named by preferenceName, with string and boolean
 * getters and setters that the other screens use as their key-value store.
 */
package com.branelin.dnfhezi;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    /**
     * Every method reads this field on each call, so changing it points all callers at another
     * file, and values stored under the old name are no longer read.
     */
    public static String preferenceName = "ZQXW";

    public static SharedPreferences getPrefence(Context context) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefence(context).edit();
        editor.putString(key, value);
        // commit writes synchronously on the caller's thread, so the value is stored before the
        // method returns.
        editor.commit();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as "" for strings and false for booleans. Callers cannot tell an
        // absent key from a stored empty string or a stored false.
        return getPrefence(context).getString(key, "");
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPrefence(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static Boolean getBoolean(Context context, String key) {
        return getPrefence(context).getBoolean(key, false);
    }
}
