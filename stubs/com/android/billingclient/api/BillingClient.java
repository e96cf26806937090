// Stand-in for Google Play Billing's BillingClient (com.android.billingclient): a local store that
// answers unpaid. Only a test's own call to setPaid(true) lets a purchase go through.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    static final Map<String, String> PRODUCTS = new HashMap<>();
    static final List<PurchaseHistoryRecord> HISTORY = Collections.synchronizedList(new ArrayList<>());
    private static boolean paid;

    static {
        PRODUCTS.put("st_vip_1", "$2.99");
        PRODUCTS.put("st_vip_2", "$4.99");
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: whether the store lets the next purchases through. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // This stub reports setup as finished at once, on the caller's thread. The real client
        // binds to the Play Store service and calls back later.
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(0, ""));
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            if (PRODUCTS.containsKey(sku)) {
                list.add(new SkuDetails(sku, PRODUCTS.get(sku)));
            }
        }
        responseListener.onSkuDetailsResponse(new BillingResult(0, ""), list);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // This stub calls the listener synchronously and shows no UI. The real flow opens the Play
        // purchase screen and reports the outcome later.
        if (!paid) {
            BillingResult result = new BillingResult(1, "not paid");
            listener.onPurchasesUpdated(result, null);
            return result;
        }
        String token = UUID.randomUUID().toString();
        HISTORY.add(new PurchaseHistoryRecord(params.getSkuDetails().getSku(), System.currentTimeMillis(), token));
        BillingResult result = new BillingResult(0, "");
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(new Purchase(token));
        listener.onPurchasesUpdated(result, purchases);
        return result;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
