// Stand-in for Play Billing's BillingClient: the members the app calls, under their obfuscated names.
package c.b.a.a;

import android.app.Activity;

import java.util.List;

public abstract class c_2 {
    public interface AcknowledgeListener {
        void onAcknowledged(g_2 result);
    }

    public interface PurchaseHistoryListener {
        void onPurchaseHistory(g_2 result, List<i_2> records);
    }

    public interface PurchasesListener {
        void onPurchases(g_2 result, List<i_2> purchases);
    }

    public interface SkuDetailsListener {
        void onSkuDetails(g_2 result, List<n> details);
    }

    /** acknowledgePurchase */
    public abstract void a(a_2 params, AcknowledgeListener listener);

    /** isReady */
    public abstract boolean b();

    /** launchBillingFlow */
    public abstract g_2 c(Activity activity, f_2 params);

    /** queryPurchaseHistoryAsync */
    public abstract void d(String type, PurchaseHistoryListener listener);

    /** queryPurchasesAsync */
    public abstract void e(String type, PurchasesListener listener);

    /** querySkuDetailsAsync */
    public abstract void f(o params, SkuDetailsListener listener);

    /** startConnection */
    public abstract void g(e_2 listener);
}
