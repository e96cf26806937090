// Stand-in for Google Play Billing's ConsumeResult (billing-ktx).
package com.android.billingclient.api;

public final class ConsumeResult {
    private final BillingResult billingResult;

    public ConsumeResult(BillingResult billingResult) {
        this.billingResult = billingResult;
    }

    public BillingResult getBillingResult() {
        return billingResult;
    }
}
