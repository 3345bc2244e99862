package com.core.init;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the values the app stores at start-up. Creating one opens the stored values, which
 * starts loading them from disk.
 */
public class AppInitializer {
    private final SharedPreferences preferences;

    public AppInitializer(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The stored value, or an empty string when none is stored. */
    public String getValue(String key) {
        return preferences.getString(key, "");
    }
}
