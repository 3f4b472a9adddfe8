package com.lorsaza.sionlinedistributerweb.Utility;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's values (token, LogIn, uname, ...) in its default SharedPreferences.
 */
public class StorePrefs {

    public static void setDefaults(String key, String value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Returns null when the key was never set or has been cleared.
     */
    public static String getDefaults(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void clearDefaults(String key, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
    }
}
