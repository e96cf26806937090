// Stand-in for Google Play Billing's PurchaseHistoryRecord. It keeps the compiled getter name that the
// purchase check calls: e() is the signature (the local store signs nothing).
package com.android.billingclient.api;

public final class PurchaseHistoryRecord {
    private final String sku;
    private final long purchaseTime;
    private final String purchaseToken;

    PurchaseHistoryRecord(String sku, long purchaseTime, String purchaseToken) {
        this.sku = sku;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Fixed at 1 here; Play Billing reads it from the purchase.
     */
    public int getQuantity() {
        return 1;
    }

    public String e() {
        return "";
    }
}
