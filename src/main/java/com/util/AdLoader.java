/*
 * Static wrappers over the default SharedPreferences: each putValue overload writes one typed
 * value with apply, which saves in the background, and getLong reads a long back with the caller's
 * default.
 */
package com.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stores and reads back the values of the app's session: a name, a version code and an expiry.
 */
public class AdLoader {

    public static void putValue(Context context, String key, String value) {
        edit(context).putString(key, value).apply();
    }

    public static void putValue(Context context, String key, int value) {
        edit(context).putInt(key, value).apply();
    }

    public static void putValue(Context context, String key, long value) {
        edit(context).putLong(key, value).apply();
    }

    /**
     * A key written by putValue as a String or int makes getLong throw ClassCastException, so read
     * each key with the type it was written as.
     */
    public static long getLong(Context context, String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue);
    }

    private static SharedPreferences.Editor edit(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }
}
