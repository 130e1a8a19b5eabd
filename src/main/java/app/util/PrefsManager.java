package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

/**
 * Singleton over one SharedPreferences file, named after the app_name string.
 */
public class PrefsManager {

    public Context context;
    public static PrefsManager instance = null;
    public static SharedPreferences prefs;
    public static Boolean lastWasPremium = true;
    public static int adCallCount = 0;

    public PrefsManager(Context context) {
        this.context = context;
    }

    public static PrefsManager getInstance(Context context) {
        if (instance == null) {
            // The preferences are loaded only on the first call; the context passed on later calls
            // is ignored.
            prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
            instance = new PrefsManager(context);
        }
        return instance;
    }


    public int nextAdType() {
        adCallCount++;

        /*
         * Every "PremiumTimes"-th call alternates between type 1 and 2,
         * all other calls return 0
         * */
        int setting = prefs.getInt("PremiumTimes", 2);

        // With the default setting of 2, calls return 0,2,0,1,0,2 and so on. A stored value of 0
        // would cause division by zero.
        if (adCallCount % setting == 0) {
            lastWasPremium = !lastWasPremium;

            // lastWasPremium starts true, so the first flip gives false and the first nonzero result is 2.
            if (lastWasPremium) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return 0;
        }

    }

    /*
     * get Dashboard Banner Unit Id
     * */
    public String getDashboardBannerLov() {
        // The stored value takes precedence over the bundled string resource, which is used only
        // when no key is stored.
        return prefs.getString("DashboardBannLov", context.getString(R.string.DashboardBannLov));
    }

    /*
     * get Splash Interstitial Unit Id
     * */
    public String getSplashInterstitialLov() {
        return prefs.getString("splashInterstitialAdLov", context.getString(R.string.splashInterstitialAdLov));
    }

    /*
     * get Splash Native Unit Id
     * */
    public String getSplashNativeLov() {
        return prefs.getString("splashNativeLov", context.getString(R.string.splashNativeLov));
    }


    public boolean isAppPurchased() {
        return prefs.getBoolean("isAppPurchased", false);
    }

    public void setAppPurchased(boolean val) {
        prefs.edit().putBoolean("isAppPurchased", val).apply();
    }

    /* Prices as RemoteConfigManager stores them; the bundled string resources until a fetch succeeds. */
    public String getMonthlyPrice() {
        return prefs.getString("monthly", context.getString(R.string.monthly));
    }

    public String getYearlyPrice() {
        return prefs.getString("yearly", context.getString(R.string.yearly));
    }

    public String getLifetimePrice() {
        return prefs.getString("lifetime", context.getString(R.string.lifetime));
    }

    public boolean isMonthlyPurchase() {
        return prefs.getBoolean("isMonthlyPurchase", false);
    }

    public void setMonthlyPurchase(boolean val) {
        prefs.edit().putBoolean("isMonthlyPurchase", val).apply();
    }

    public boolean isYearlyPurchase() {
        return prefs.getBoolean("isYearlyPurchase", false);
    }

    public void setYearlyPurchase(boolean val) {
        prefs.edit().putBoolean("isYearlyPurchase", val).apply();
    }

    public boolean isForeverPurchase() {
        return prefs.getBoolean("isForeverPurchase", false);
    }

    public void setForeverPurchase(boolean val) {
        prefs.edit().putBoolean("isForeverPurchase", val).apply();
    }

}
