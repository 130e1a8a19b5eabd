// Stand-in for Play Billing's PurchaseHistoryRecord: the token and product ids of a past purchase.
package com.android.billingclient.api;

import java.util.ArrayList;

public final class PurchaseHistoryRecord {
    private final String purchaseToken;
    private final ArrayList<String> skus;

    PurchaseHistoryRecord(Purchase purchase) {
        this.purchaseToken = purchase.getPurchaseToken();
        this.skus = purchase.getSkus();
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public ArrayList<String> getSkus() {
        return skus;
    }
}
