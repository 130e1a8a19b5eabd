/*
 * Builds a native ad for one ad unit and puts it into a given FrameLayout. When the ID is
 * non-empty, the constructor creates a MaxNativeAdLoader, attaches a NativeAdListener holding this
 * object and the container, binds the native layout's view IDs and starts one load. The listener
 * later swaps the rendered view into the container and records the ad in loadedAd.
 */
package app.ads.applovin;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

public final class BannerAd {
    public Activity activity;
    public String adUnitId;
    public FrameLayout container;
    public MaxNativeAdLoader loader;
    /**
     * Written by NativeAdListener on each successful load, after the ad it held is destroyed
     * through loader.
     */
    public MaxAd loadedAd;
    public final String tag;

    public BannerAd(Activity activity, FrameLayout container, String adUnitId) {
        this.activity = activity;
        this.container = container;
        this.adUnitId = adUnitId;
        // An empty ID skips all setup, so loader stays null and no listener is attached.
        if (adUnitId.length() != 0) {
            try {
                this.loader = new MaxNativeAdLoader(adUnitId, activity);
                loader.setNativeAdListener(new NativeAdListener(this, container));
                MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.native_layout_lovin).setTitleTextViewId(R.id.title_text_view).setBodyTextViewId(R.id.body_text_view).setAdvertiserTextViewId(R.id.advertiser_textView).setIconImageViewId(R.id.icon_image_view).setMediaContentViewGroupId(R.id.media_view_container).setOptionsContentViewGroupId(R.id.ad_options_view).setCallToActionButtonId(R.id.cta_button).build();
                loader.loadAd(new MaxNativeAdView(binder, activity));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.tag = BannerAd.class.getSimpleName();
    }
}
