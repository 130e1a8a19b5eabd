package app.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.util.PrefsManager;
import c.b.a.a.d_2;
import c.b.a.a.i_2;
import c.b.a.a.n;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The billing helpers' branches that the screen tests don't take, run against the Play Billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PremiumBillingTest {
    private AppCompatActivity activity;
    private PrefsManager prefs;
    private final List<String> calls = new ArrayList<>();

    private final MonthlyBillingHelper.MonthlyBillingListener monthly = new MonthlyBillingHelper.MonthlyBillingListener() {
        public void onProductDetails3(n details) { calls.add("details " + details.a()); }
        public void onPurchased3() { calls.add("purchased"); }
        public void onNotPurchased3() { calls.add("not purchased"); }
    };
    private final YearlyBillingHelper.YearlyBillingListener yearly = new YearlyBillingHelper.YearlyBillingListener() {
        public void onProductDetails2(n details) { calls.add("details " + details.a()); }
        public void onPurchased2() { calls.add("purchased"); }
        public void onNotPurchased2() { calls.add("not purchased"); }
    };
    private final ForeverBillingHelper.ForeverBillingListener forever = new ForeverBillingHelper.ForeverBillingListener() {
        public void onProductDetails(n details) { calls.add("details " + details.a()); }
        public void onPurchased() { calls.add("purchased"); }
        public void onNotPurchased() { calls.add("not purchased"); }
    };

    @Before
    public void setUp() {
        d_2.clearPurchases();
        PrefsManager.instance = null;
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        prefs = PrefsManager.getInstance(activity);
    }

    @After
    public void tearDown() {
        d_2.clearPurchases();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static i_2 purchase(int state, String sku, boolean acknowledged) {
        return new i_2(state, "token-" + sku, Collections.singletonList(sku), acknowledged);
    }

    @Test
    public void anotherPlansOrAPendingPurchaseDoesNotCount() {
        d_2.plantPurchase("subs", purchase(1, "yearly.video.maker", true));
        d_2.plantPurchase("inapp", purchase(2, "forever.video.maker", true));
        prefs.setAppPurchased(true);
        new MonthlyBillingHelper(activity, monthly);
        new ForeverBillingHelper(activity, forever);
        idle();
        assertFalse(prefs.isAppPurchased());
        assertEquals(2, Collections.frequency(calls, "not purchased"));
        assertFalse(calls.contains("purchased"));
    }

    @Test
    public void acknowledgedPurchaseSetsPurchased() {
        d_2.plantPurchase("subs", purchase(1, "yearly.video.maker", true));
        new YearlyBillingHelper(activity, yearly);
        idle();
        assertTrue(prefs.isAppPurchased());
        assertEquals(Collections.singletonList("purchased"), calls);
    }
}
