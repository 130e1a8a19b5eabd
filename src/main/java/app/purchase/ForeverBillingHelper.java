package app.purchase;

import androidx.appcompat.app.AppCompatActivity;

import c.b.a.a.a_2;
import c.b.a.a.c_2;
import c.b.a.a.d_2;
import c.b.a.a.e_2;
import c.b.a.a.g_2;
import c.b.a.a.i_2;
import c.b.a.a.m;
import c.b.a.a.n;
import c.b.a.a.o;
import app.util.PrefsManager;

import java.util.ArrayList;
import java.util.List;

public class ForeverBillingHelper implements m {

    public final PrefsManager preferences;
    public final AppCompatActivity activity;
    public ForeverBillingListener listener;
    public c_2 billingClient;

    public interface ForeverBillingListener {
        void onProductDetails(n details);
        void onPurchased();
        void onNotPurchased();
    }

    public ForeverBillingHelper(AppCompatActivity appCompatActivity,ForeverBillingListener listener2) {
        this.activity = appCompatActivity;
        this.listener = listener2;
        this.preferences = PrefsManager.getInstance(appCompatActivity);
        this.billingClient = new d_2(null, true, appCompatActivity, this);
        if (!this.billingClient.b()) {
            this.billingClient.g(new e_2() {
                @Override
                public void a(g_2 result) {
                    if (result.a == 0 && !isBillingClientNull()) {
                        billingClient.d("inapp", (historyResult, records) -> {
                            onQueryPurchasesReady(historyResult, records);
                        });
                    }
                }

                @Override
                public void b() {

                }
            });
        }
    }

    @Override
    public void a(g_2 result, List<i_2> list) {
        int i = result.a;
        if (i == 0) {
            processPurchases(list);
        }
    }

    public final boolean processPurchases(List<i_2> list) {
        if (list != null && list.size() > 0) {
            for (i_2 purchase : list) {
                // state 1: purchased
                if (purchase.a() == 1 && purchase.c().contains("forever.video.maker")) {
                    if (purchase.d()) {
                        preferences.setAppPurchased(true);
                        activity.runOnUiThread(() -> {
                            if (listener != null)
                                listener.onPurchased();
                        });
                        return true;
                    } else {
                        String token = purchase.b();
                        if (token != null) {
                            a_2 params = new a_2();
                            params.a = token;
                            if (!isBillingClientNull()) {
                                billingClient.a(params, ForeverBillingHelper.this::onPurchaseAcknowledged);
                                return true;
                            }
                            return true;
                        }
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                }
            }
            return false;
        }
        return false;
    }

    public void onPurchaseAcknowledged(g_2 result) {
        if (result.a == 0) {
            preferences.setAppPurchased(true);
            activity.runOnUiThread(() -> {
                if (listener != null)
                    listener.onPurchased();
            });
        }
    }

    public void onExistingPurchasesQueried(g_2 result, List list) {
        if (result.a == 0 && processPurchases(list)) {
            return;
        }
        revokePurchase();
        queryProductDetails();
    }

    public void onQueryPurchasesReady(g_2 result, List list) {
        if (result.a == 0) {
            if (isBillingClientNull()) {
                return;
            }
            c_2 billingClient = this.billingClient;

            billingClient.e("inapp", ForeverBillingHelper.this::onExistingPurchasesQueried);
        }
    }

    public void onProductDetailsResponse(g_2 result, List list) {
        if (result.a == 0 && list != null && list.size() > 0) {
            n tmp = null;
            for (n l : (List<n>) list) {
                if (l != null) {
                    String a = l.a();
                    if (a.equals("forever.video.maker")) {
                        tmp = l;
                        break;
                    }
                }
            }
            n productDetails = tmp;
            activity.runOnUiThread(() -> {
                if (listener != null)
                    listener.onProductDetails(productDetails);
            });
        }
    }

    public void queryProductDetails() {
        if (isBillingClientNull()) {
            return;
        }
        ArrayList skus = new ArrayList();
        skus.add("forever.video.maker");
        ArrayList skuList = new ArrayList(skus);
        c_2 billingClient = this.billingClient;

        o params = new o();
        params.a = "inapp";
        params.b = skuList;
        billingClient.f(params, ForeverBillingHelper.this::onProductDetailsResponse);
    }

    public final void revokePurchase() {
        preferences.setAppPurchased(false);
        activity.runOnUiThread(() -> {
            if (listener != null)
                listener.onNotPurchased();
        });

    }

    public boolean isBillingClientNull() {
        return this.billingClient == null;
    }

}
