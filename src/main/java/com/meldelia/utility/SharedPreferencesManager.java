/*
 * Static read and write helpers over one private preferences file, so every caller shares the same
 * keys. Getters return the given default when a key is absent. Setters save with apply, which
 * updates memory at once and writes to disk in the background.
 */
package com.meldelia.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {

    /**
     * Looked up from the given context on each call; the tests clear this same file by name.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("meldelia_prefs", Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setStringValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
