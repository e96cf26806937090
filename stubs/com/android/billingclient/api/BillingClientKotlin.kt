// Stand-in for Google Play Billing's Kotlin extensions (billing-ktx): suspend calls answered by the
// local store of BillingClient.
package com.android.billingclient.api

suspend fun BillingClient.queryPurchaseHistory(skuType: String): PurchaseHistoryResult {
    val records = synchronized(BillingClient.HISTORY) { ArrayList(BillingClient.HISTORY) }
    return PurchaseHistoryResult(BillingResult(0, ""), records)
}

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    val owned = synchronized(BillingClient.HISTORY) { BillingClient.HISTORY.any { it.purchaseToken == params.purchaseToken } }
    return if (owned) BillingResult(0, "") else BillingResult(8, "item not owned")
}

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult {
    // Consuming erases the record here, so later history queries omit it. Play's real purchase
    // history still lists consumed purchases.
    val removed = BillingClient.HISTORY.removeIf { it.purchaseToken == params.purchaseToken }
    val result = if (removed) BillingResult(0, "") else BillingResult(8, "item not owned")
    return ConsumeResult(result)
}
