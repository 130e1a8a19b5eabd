// Stand-in for Play Billing's PurchaseHistoryRecord (a type only; the app reads no record).
package com.android.billingclient.api;

public final class PurchaseHistoryRecord {
}
