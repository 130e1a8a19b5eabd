/*
 * Receives native ad callbacks for one BannerAd and puts each loaded ad view into that BannerAd's
 * container, replacing what it held. Clicks and load failures are only logged, using the
 * BannerAd's tag.
 */
package app.ads.applovin;

import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public final class NativeAdListener extends MaxNativeAdListener {
    public final BannerAd bannerAd;
    public final FrameLayout container;

    public NativeAdListener(BannerAd bannerAd, FrameLayout container) {
        this.bannerAd = bannerAd;
        this.container = container;
    }

    @Override
    public void onNativeAdClicked(MaxAd maxAd) {
        Log.d(bannerAd.tag, "onNativeAdClicked: ");
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError maxError) {
        Log.d(bannerAd.tag, "onNativeAdLoadFailed: " + maxError.getMessage());
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
        Log.d(bannerAd.tag, "onNativeAdLoaded: ");
        // The ad held from an earlier load is destroyed through the same loader before the new one
        // is stored.
        MaxAd previousAd = bannerAd.loadedAd;
        if (previousAd != null) {
            bannerAd.loader.destroy(previousAd);
        }
        bannerAd.loadedAd = maxAd;
        // Clearing first keeps repeated loads from stacking views in the container.
        this.container.removeAllViews();
        this.container.addView(maxNativeAdView);
    }
}
