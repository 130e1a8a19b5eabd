// Stand-in for ConfigMetadataClient (obfuscated c.e.c.b0.s.n): the settings file.
package c.e.c.b0.s;

import android.content.SharedPreferences;

public class n {
    public final SharedPreferences a;

    public n(SharedPreferences preferences) {
        this.a = preferences;
    }
}
