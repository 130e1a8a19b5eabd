package app.ads.applovin;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;

import java.util.Arrays;

/**
 * Wraps one MAX interstitial that is shared by every instance, so only the first non-empty ad unit
 * ID creates it; it is built again once the activity it was built with is finished.
 */
public final class InterstitialAd {
    /* Shared by all instances, with the activity it was built with. */
    public static MaxInterstitialAd interstitialAd;
    public static Activity adActivity;
    /* The instance whose showAd put the shared ad on screen: its close reaches that listener. */
    public static InterstitialAd showing;
    public final Activity activity;
    public final AdHelperListener listener;
    public final String adUnitId;
    public boolean reloadOnHide;
    public String tag;

    public interface AdHelperListener {
        void onClosed();
    }

    public InterstitialAd(Activity activity, AdHelperListener listener, String adUnitId) {
        this.activity = activity;
        this.listener = listener;
        this.adUnitId = adUnitId;
        this.reloadOnHide = true;
        try {
            loadAd(adUnitId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.tag = InterstitialAd.class.getSimpleName();
    }

    public final void loadAd(String adUnitId) {
        if (adUnitId.length() != 0) {
            AppLovinSdk.getInstance(this.activity).getSettings().setTestDeviceAdvertisingIds(Arrays.asList(new String[]{"YOUR_GAID_HERE"}));
            AppLovinSdk.getInstance(this.activity).setMediationProvider("max");
            // While the shared ad exists, a different adUnitId passed here is ignored; the ad is
            // only recreated after a failure clears it or once its activity is finished.
            if (interstitialAd == null || adActivity.isFinishing() || adActivity.isDestroyed()) {
                interstitialAd = new MaxInterstitialAd(adUnitId, this.activity);
                adActivity = this.activity;
            }
            // A ready ad is kept and not reloaded, so a loaded ad survives a new instance being
            // constructed while its activity lives.
            if (!interstitialAd.isReady()) {
                interstitialAd.loadAd();
            }
            if (interstitialAd != null) {
                // The listener is replaced on every load; a display failure or close reaches the
                // instance that showed the ad.
                interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        Log.d(InterstitialAd.this.tag, "error" + error);
                        AdHelperListener adHelperListener = showing.listener;
                        if (adHelperListener != null) {
                            adHelperListener.onClosed();
                        }
                        // Clearing the shared ad makes the next loadAd build a fresh
                        // MaxInterstitialAd rather than reuse the failed one.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        Log.d(InterstitialAd.this.tag, "onAdDisplayed");
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        Log.d(InterstitialAd.this.tag, "onAdHidden");
                        AdHelperListener adHelperListener = showing.listener;
                        if (adHelperListener != null) {
                            adHelperListener.onClosed();
                        }
                        InterstitialAd owner = showing;
                        // reloadOnHide set to false skips exactly one reload and then resets to
                        // true, so later hides reload again.
                        if (owner.reloadOnHide) {
                            owner.loadAd(owner.adUnitId);
                        } else {
                            owner.reloadOnHide = true;
                        }
                    }

                    @Override
                    public void onAdLoadFailed(String failedAdUnitId, MaxError error) {
                        Log.d(InterstitialAd.this.tag, error.getCode() + "  error message " + error.getMessage());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        Log.d(InterstitialAd.this.tag, "onAdLoaded: ");
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                    }
                });
            }
        }
    }

    /**
     * Calls onClosed whenever nothing can be shown, so callers can always continue from onClosed.
     */
    public final void showAd() {
        if (interstitialAd == null) {
            if (listener != null) {
                listener.onClosed();
            }
        } else {
            if (interstitialAd.isReady()) {
                showing = this;
                interstitialAd.showAd();
            } else {
                if (listener != null) {
                    listener.onClosed();
                }
            }
        }
    }
}
