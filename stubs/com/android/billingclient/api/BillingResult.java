// Stand-in for Play Billing's BillingResult: the response code (0 OK, 1 user cancelled, 8 item not owned).
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
