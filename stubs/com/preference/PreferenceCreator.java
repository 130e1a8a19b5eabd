// Replacement for the PowerPreference library's SharedPreferences-backed file (PreferenceCreator).
package com.preference;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PreferenceCreator {
    /* Default values registered per file name; nothing registers any in this app. */
    public static final Map<String, Map<String, Object>> defaults = new HashMap<>();
    public final String name;
    public final SharedPreferences sharedPreferences;

    public PreferenceCreator(String name, SharedPreferences preferences) {
        this.name = name;
        this.sharedPreferences = preferences;
    }

    public int getInt(String key, int defaultValue) {
        Map<String, Object> fileDefaults = defaults.get(name);
        if (fileDefaults != null && fileDefaults.get(key) instanceof Integer) {
            defaultValue = (Integer) fileDefaults.get(key);
        }
        try {
            return sharedPreferences.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            logClassCastException(key, "Integer", e);
            return defaultValue;
        }
    }

    public void logClassCastException(String key, String type, ClassCastException e) {
        Log.e("PowerPreference", "the value stored for the key => {" + key + "} is not a {" + type + "}", e);
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /* Carries the offending default value in a log entry. */
    public static class WrongValueException extends Throwable {
        public WrongValueException(Object value) {
            super(String.valueOf(value));
        }
    }
}
