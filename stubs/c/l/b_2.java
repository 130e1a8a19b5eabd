// Replacement for the PowerPreference library's SharedPreferences-backed file (obfuscated c.l.b_2).
package c.l;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class b_2 extends c.l.a_2 {
    /* Default values registered per file name; nothing registers any in this app. */
    public static final Map<String, Map<String, Object>> c = new HashMap<>();
    public final String a;
    public final SharedPreferences b;

    public b_2(String name, SharedPreferences preferences) {
        this.a = name;
        this.b = preferences;
    }

    public int a(String key, int defaultValue) {
        Map<String, Object> defaults = c.get(a);
        if (defaults != null && defaults.get(key) instanceof Integer) {
            defaultValue = (Integer) defaults.get(key);
        }
        try {
            return b.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            b(key, "Integer", e);
            return defaultValue;
        }
    }

    public void b(String key, String type, ClassCastException e) {
        Log.e("PowerPreference", "the value stored for the key => {" + key + "} is not a {" + type + "}", e);
    }

    public void c(String key, int value) {
        b.edit().putInt(key, value).apply();
    }

    /* Carries the offending default value in a log entry. */
    public static class a_2 extends Throwable {
        public a_2(Object value) {
            super(String.valueOf(value));
        }
    }
}
