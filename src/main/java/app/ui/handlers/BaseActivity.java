/*
 * Base activity that prepares the context before it is attached. It calls Helpers.initPreferences,
 * then starts the AppLovin SDK, then reads the stored "locale" string from the default preference
 * file. The parent gets the context wrapped by AppUtils.withLocale.
 */
package app.ui.handlers;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.util.Helpers;

import com.preference.PreferenceCreator;

import com.applovin.sdk.AppLovinSdk;

import app.util.AppUtils;

public class BaseActivity extends AppCompatActivity {
    @Override
    public void attachBaseContext(Context newBase) {
        Helpers.initPreferences(newBase);
        AppLovinSdk.initializeSdk(newBase);

        PreferenceCreator preferences = Helpers.getDefaultFile();
        // Stays "en" when the key is missing or holds a value that is not a String.
        String localeCode = "en";
        try {
            localeCode = preferences.sharedPreferences.getString("locale", "en");
        } catch (ClassCastException e) {
            // stored value has another type; fall back to "en"
            preferences.logClassCastException("locale", "String", e);
        }
        super.attachBaseContext(AppUtils.withLocale(newBase, localeCode));
    }
}
