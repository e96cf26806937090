// Stand-in for Google Play Billing's Purchase: a purchase the local store made.
package com.android.billingclient.api;

public final class Purchase {
    private final String purchaseToken;

    Purchase(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
