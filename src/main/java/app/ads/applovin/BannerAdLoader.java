/*
 * Adds a MAX banner view to a LinearLayout and starts loading it when the object is constructed.
 * loadBanner sets test-device IDs and the "max" mediation provider, and initializes the SDK with a
 * listener that ignores the result. It then creates the MaxAdView, adds it to the layout, attaches
 * a listener and loads. The listener hides the whole layout on a load or display failure and shows
 * it again on display, while the other callbacks only log.
 */
package app.ads.applovin;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;

import java.util.Arrays;

public final class BannerAdLoader {
    public final Activity activity;
    public final LinearLayout adContainer;
    public final String adUnitId;
    public String tag;

    public BannerAdLoader(Activity activity, LinearLayout adContainer, String adUnitId) {
        this.activity = activity;
        this.adContainer = adContainer;
        this.adUnitId = adUnitId;
        // loadBanner catches exceptions inside its own try, so this catch only sees ones thrown
        // before that block, such as calling length() on a null adUnitId.
        try {
            loadBanner(adUnitId, adContainer);
        } catch (Exception e) {
            Log.d("onAdExpanded", "Nhi huwa banner run ");
            e.printStackTrace();
        }
        this.tag = BannerAdLoader.class.getSimpleName();
    }

    public final void loadBanner(String adUnitId, LinearLayout linearLayout) {
        // An empty ID returns at once, without touching the SDK or adding any view to the layout.
        if (adUnitId.length() != 0) {
            try {
                AppLovinSdk.getInstance(this.activity).getSettings().setTestDeviceAdvertisingIds(Arrays.asList(new String[]{"YOUR_GAID_HERE"}));
                AppLovinSdk.getInstance(this.activity).setMediationProvider("max");
                // Initialization is requested on every call, and the banner is created right after
                // without waiting for the initialization callback.
                AppLovinSdk.initializeSdk(this.activity, NoOpSdkInitListener.instance);
                MaxAdView maxAdView = new MaxAdView(adUnitId, this.activity);
                linearLayout.addView(maxAdView, -2);
                maxAdView.setListener(new MaxAdViewAdListener() {
                    @Override
                    public void onAdClicked(MaxAd ad) {
                        Log.d(BannerAdLoader.this.tag, "onAdExpanded MaxAd: ");
                    }

                    @Override
                    public void onAdCollapsed(MaxAd ad) {
                        Log.d(BannerAdLoader.this.tag, "onAdExpanded MaxAd: ");
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        // Setting the layout to GONE hides every child it holds, not only the
                        // banner.
                        linearLayout.setVisibility(View.GONE);
                        Log.d(BannerAdLoader.this.tag,
                                "onAdExpanded MaxAd: Error code" + error.getCode() + "  Error message" + error.getMessage());
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        // Shows the layout again if an earlier failure had set it to GONE.
                        linearLayout.setVisibility(View.VISIBLE);
                        Log.d(BannerAdLoader.this.tag, "onAdExpanded MaxAd: ");
                    }

                    @Override
                    public void onAdExpanded(MaxAd ad) {
                        Log.d(BannerAdLoader.this.tag, "onAdExpanded MaxAd: ");
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        Log.d(BannerAdLoader.this.tag, "onAdExpanded MaxAd: ");
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        linearLayout.setVisibility(View.GONE);
                        Log.d(BannerAdLoader.this.tag,
                                "onAdExpanded MaxAd: Error code" + error.getCode() + "  Error message" + error.getMessage());
                    }

                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        Log.d(BannerAdLoader.this.tag, "onAdExpanded MaxAd: ");
                    }
                });
                // The load starts only after the listener is set, so the first load result already
                // reaches these callbacks.
                maxAdView.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
