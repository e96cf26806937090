// Stand-in for Google Play Billing's PurchaseHistoryRecord. It keeps the compiled getter names that the
// code calls: a() product id, b() purchase time, d() quantity, e() signature (the local store signs nothing).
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

    public String a() {
        return sku;
    }

    public long b() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int d() {
        return 1;
    }

    public String e() {
        return "";
    }
}
