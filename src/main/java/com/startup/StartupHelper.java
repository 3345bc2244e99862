package com.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.util.UUID;

import io.tables.ShortTable;

/**
 * The start-up flow: it stores the device values a report carries, read back through
 * AppInitializer.
 */
public class StartupHelper {

    /** Stores this device's id, or a new install id where it has none, unless one is stored already. */
    public static void prepare(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        storeMissing(context, ShortTable.decode(1280), deviceId == null ? UUID.randomUUID().toString() : deviceId);
    }

    /** Stores the device model and the Android release, unless they are stored already. */
    public static void launch(Context context) {
        storeMissing(context, ShortTable.decode(1281), Build.MODEL);
        storeMissing(context, ShortTable.decode(1282), Build.VERSION.RELEASE);
    }

    public static void start(Context context) {
        prepare(context);
        launch(context);
    }

    private static void storeMissing(Context context, String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.getString(key, "").isEmpty()) {
            preferences.edit().putString(key, value).apply();
        }
    }
}
