package com.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Hands out an editor of the app's default stored values.
 */
public class PrefsEditorFactory {
    private final Context context;

    public PrefsEditorFactory(Context context) {
        this.context = context;
    }

    public SharedPreferences.Editor getEditor() {
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }
}
