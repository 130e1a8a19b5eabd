/*
 * Tracks whether the one-time in-app product "forever.video.maker" is owned and reports the result
 * to a listener. The constructor connects the billing client. A successful setup queries in-app
 * purchase history, and that callback queries current in-app purchases, which processPurchases
 * checks. A matching purchased item sets the stored purchased flag (after an acknowledgement if
 * needed) and fires onForeverPurchased. Otherwise the flag is cleared, onForeverNotPurchased fires
 * and the product's details are fetched for onForeverDetails. Every listener call is posted to the
 * activity's UI thread and skipped when the listener is null.
 */
package app.purchase;

import androidx.appcompat.app.AppCompatActivity;

import app.util.PrefsManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

public class ForeverBillingHelper implements PurchasesUpdatedListener {

    public final PrefsManager preferences;
    public final AppCompatActivity activity;
    /**
     * May be null or swapped at any time, because each posted dispatch reads it only when it runs.
     */
    public ForeverBillingListener listener;
    public BillingClient billingClient;

    public interface ForeverBillingListener {
        void onForeverDetails(SkuDetails details);
        void onForeverPurchased();
        void onForeverNotPurchased();
    }

    public ForeverBillingHelper(AppCompatActivity appCompatActivity, ForeverBillingListener listener) {
        this.activity = appCompatActivity;
        this.listener = listener;
        this.preferences = PrefsManager.getInstance(appCompatActivity);
        // This helper is passed in as the purchase-update listener, so new purchase results arrive
        // in onPurchasesUpdated.
        this.billingClient = new BillingClientImpl(null, true, appCompatActivity, this);
        if (!this.billingClient.isReady()) {
            this.billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult result) {
                    if (result.getResponseCode() == 0 && !isBillingClientNull()) {
                        // The history records are never read; this call only gates the follow-up
                        // query of current purchases.
                        billingClient.queryPurchaseHistoryAsync("inapp", (historyResult, records) -> {
                            onPurchaseHistoryQueried(historyResult, records);
                        });
                    }
                }

                // Nothing runs on disconnect, so a dropped connection does not restart the query
                // chain.
                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        }
    }

    /**
     * Only response code 0 (OK) is processed. Cancels and errors leave the flag and listener
     * untouched, and the boolean from processPurchases is dropped.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        int i = result.getResponseCode();
        if (i == 0) {
            processPurchases(list);
        }
    }

    /**
     * Returns true for a purchased item of this product, whether it is already acknowledged or an
     * acknowledgement was requested. Returns false for a null or empty list, or when nothing
     * matches. Example: [pending item (state 2), acknowledged purchased item] skips the first and
     * returns true at the second.
     */
    public final boolean processPurchases(List<Purchase> list) {
        if (list != null && list.size() > 0) {
            for (Purchase purchase : list) {
                // state 1: purchased
                if (purchase.getPurchaseState() == 1 && purchase.getSkus().contains("forever.video.maker")) {
                    if (purchase.isAcknowledged()) {
                        preferences.setAppPurchased(true);
                        activity.runOnUiThread(() -> {
                            if (listener != null)
                                listener.onForeverPurchased();
                        });
                        return true;
                    } else {
                        // An unacknowledged purchase is not counted yet; the flag is set only in
                        // onPurchaseAcknowledged once the acknowledgement returns OK.
                        String token = purchase.getPurchaseToken();
                        if (token != null) {
                            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                            if (!isBillingClientNull()) {
                                billingClient.acknowledgePurchase(params, ForeverBillingHelper.this::onPurchaseAcknowledged);
                                return true;
                            }
                            // Still true without a client, so the caller does not revoke a
                            // purchase that exists but was not acknowledged.
                            return true;
                        }
                        // A matching unacknowledged purchase with a null token ends the loop with
                        // this exception.
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * A failed acknowledgement changes nothing, so the listener hears neither purchased nor
     * not-purchased.
     */
    public void onPurchaseAcknowledged(BillingResult result) {
        if (result.getResponseCode() == 0) {
            preferences.setAppPurchased(true);
            activity.runOnUiThread(() -> {
                if (listener != null)
                    listener.onForeverPurchased();
            });
        }
    }

    /**
     * Last step of the startup chain: a non-OK result or false from processPurchases is treated as
     * not owned.
     */
    public void onExistingPurchasesQueried(BillingResult result, List list) {
        if (result.getResponseCode() == 0 && processPurchases(list)) {
            return;
        }
        revokePurchase();
        queryProductDetails();
    }

    public void onPurchaseHistoryQueried(BillingResult result, List list) {
        if (result.getResponseCode() == 0) {
            if (isBillingClientNull()) {
                return;
            }
            BillingClient billingClient = this.billingClient;

            billingClient.queryPurchasesAsync("inapp", ForeverBillingHelper.this::onExistingPurchasesQueried);
        }
    }

    /**
     * Takes the first non-null entry whose SKU equals the product id. If entries exist but none
     * match, onForeverDetails still gets null. An empty list or a non-OK result calls nothing.
     */
    public void onProductDetailsResponse(BillingResult result, List list) {
        if (result.getResponseCode() == 0 && list != null && list.size() > 0) {
            SkuDetails found = null;
            for (SkuDetails details : (List<SkuDetails>) list) {
                if (details != null) {
                    String sku = details.getSku();
                    if (sku.equals("forever.video.maker")) {
                        found = details;
                        break;
                    }
                }
            }
            SkuDetails productDetails = found;
            activity.runOnUiThread(() -> {
                if (listener != null)
                    listener.onForeverDetails(productDetails);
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
        BillingClient billingClient = this.billingClient;

        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType("inapp").setSkusList(skuList).build();
        billingClient.querySkuDetailsAsync(params, ForeverBillingHelper.this::onProductDetailsResponse);
    }

    public final void revokePurchase() {
        preferences.setAppPurchased(false);
        activity.runOnUiThread(() -> {
            if (listener != null)
                listener.onForeverNotPurchased();
        });

    }

    public boolean isBillingClientNull() {
        return this.billingClient == null;
    }

}
