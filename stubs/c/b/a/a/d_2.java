// Play Billing stand-in client: connects, owns nothing unless a test planted a purchase, and every purchase flow is cancelled.
package c.b.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class d_2 extends c_2 {
    private static final Map<String, List<i_2>> planted = new HashMap<>();

    private final m listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public d_2(String version, boolean pendingPurchases, Context context, m listener) {
        this.listener = listener;
    }

    /** For tests only: the store answers as if the user owned this purchase of the given type ("subs"/"inapp"). */
    public static synchronized void plantPurchase(String type, i_2 purchase) {
        List<i_2> list = planted.get(type);
        if (list == null) {
            list = new ArrayList<>();
            planted.put(type, list);
        }
        list.add(purchase);
    }

    /** For tests only: forget every planted purchase. */
    public static synchronized void clearPurchases() {
        planted.clear();
    }

    private static synchronized List<i_2> owned(String type) {
        List<i_2> list = planted.get(type);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private static synchronized i_2 byToken(String token) {
        for (List<i_2> list : planted.values()) {
            for (i_2 purchase : list) {
                if (purchase.b().equals(token)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    @Override
    public void a(a_2 params, AcknowledgeListener l) {
        i_2 purchase = params.a == null ? null : byToken(params.a);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        g_2 result = new g_2(purchase != null ? 0 : 8);
        handler.post(() -> l.onAcknowledged(result));
    }

    @Override
    public boolean b() {
        return ready;
    }

    @Override
    public g_2 c(Activity activity, f_2 params) {
        if (!ready || params.details == null) {
            return new g_2(-1);
        }
        handler.post(() -> listener.a(new g_2(1), null));
        return new g_2(0);
    }

    @Override
    public void d(String type, PurchaseHistoryListener l) {
        List<i_2> records = owned(type);
        handler.post(() -> l.onPurchaseHistory(new g_2(0), records));
    }

    @Override
    public void e(String type, PurchasesListener l) {
        List<i_2> purchases = owned(type);
        handler.post(() -> l.onPurchases(new g_2(0), purchases));
    }

    @Override
    public void f(o params, SkuDetailsListener l) {
        List<n> details = new ArrayList<>();
        if (params.b != null) {
            for (String sku : params.b) {
                details.add(new n(sku));
            }
        }
        handler.post(() -> l.onSkuDetails(new g_2(0), details));
    }

    @Override
    public void g(e_2 l) {
        ready = true;
        handler.post(() -> l.a(new g_2(0)));
    }
}
