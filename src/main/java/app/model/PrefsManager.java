/*
 * Opens the private preferences file my_data and keeps its editor; changes made through that
 * editor take effect only after apply or commit.
 */
package app.model;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {

    public SharedPreferences.Editor editor;
    public static PrefsManager instance;

    public PrefsManager (Context context) {
        SharedPreferences prefs = context.getSharedPreferences("my_data", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

}
