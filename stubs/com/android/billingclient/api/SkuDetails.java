// Stand-in for Play Billing's SkuDetails: the product id.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;

    public SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
