package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import app.ads.applovin.BannerAdLoader;
import app.ads.applovin.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad wrappers over the AppLovin stand-in: the user always moves on, and empty slots hide. */
@RunWith(RobolectricTestRunner.class)
public class BaseAdsTest {
    private Activity activity;
    private int closed;

    @Before
    public void setUp() {
        InterstitialAd.interstitialAd = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void interstitialHandsStraightOnToOnClosed() {
        InterstitialAd ad = new InterstitialAd(activity, () -> closed++, "unit");
        assertNotNull(InterstitialAd.interstitialAd);
        ad.showAd();
        assertEquals(1, closed);

        // The failed load clears the shared ad; showing still ends in onClosed.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(InterstitialAd.interstitialAd);
        ad.showAd();
        assertEquals(2, closed);
    }

    @Test
    public void bannerSlotHidesWhenNothingFills() {
        LinearLayout slot = new LinearLayout(activity);
        new BannerAdLoader(activity, slot, "unit");
        assertEquals(View.GONE, slot.getVisibility());

        LinearLayout unused = new LinearLayout(activity);
        new BannerAdLoader(activity, unused, "");
        assertEquals(View.VISIBLE, unused.getVisibility());
        assertEquals(0, unused.getChildCount());
    }
}
