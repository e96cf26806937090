/*
 * Decides whether a confirmed in-app purchase still needs checking against Google Play Billing,
 * using three stored preference flags. checkPurchaseState is the entry point: it may call connect,
 * which builds the shared client. Once setup reports OK, doPurchaseQuery reads the "inapp" history
 * through queryPurchase and acknowledges each kept record. doConsume walks the same history but
 * consumes the tokens. Both launch on GlobalScope and reach the library only through client, so
 * while it is null they do nothing.
 */
package app.billing

import android.pda
import app.utils.Logger
import app.utils.Prefs
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchaseHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import master.app.screentime.app.AppState

object BillingManager : PurchasesUpdatedListener {

    /**
     * Null until connect runs and reset to null on disconnect; every billing call goes through
     * client?.let, so a null client yields null results or an empty history.
     */
    private var client: BillingClient? = null

    /**
     * Checks run in a fixed order: a confirmed purchase stops everything, a stored buy token
     * connects on every call, and otherwise a connection is made only until queryPurchase sets
     * token_checked.
     */
    fun checkPurchaseState() {
        if (Prefs.get(AppState.getAppContext(), "purchase_confirmed", false)) {
            Logger.log("billing", "purchase is confirmed. so ignore.")
            return
        }

        if (Prefs.get(AppState.getAppContext(), "user_buy_token", "").isNotEmpty()) {
            connect()
            return
        }

        Logger.log("billing", "token is null, check once.")
        if (!Prefs.get(AppState.getAppContext(), "token_checked", false)) {
            connect()
        } else {
            Logger.log("billing", "purchase token is null, ignore")
        }
    }

    private fun connect() {

        // Each call builds a new client with this object as the purchases listener and overwrites
        // the field.
        val builder = BillingClient.newBuilder(AppState.getAppContext())

        builder.setListener(this)
        // The billing library requires pending purchases to be enabled before build().
        builder.enablePendingPurchases()
        client = builder.build()

        client?.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                Logger.log("billing", "onBillingServiceDisconnected.")
                // Nothing reconnects here; later queries return an empty list until connect runs
                // again.
                client = null
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Zero is the library's OK code; any other setup result leaves the history
                // unqueried.
                if (billingResult.responseCode == 0) {
                    Logger.log("billing", "client is ready. ")
                    doPurchaseQuery()
                }
            }
        })
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
    }

    fun doConsume() {
        GlobalScope.launch {
            val purchases = queryPurchase()
            for (purchase in purchases) {
                val builder = ConsumeParams.newBuilder()
                builder.setPurchaseToken(purchase.purchaseToken)
                val consumeParams = builder.build()
                // A null client makes consumeResult null, which the log prints as "null null".
                val consumeResult = withContext(Dispatchers.IO) {
                    client?.let { it.consumePurchase(consumeParams) }
                }
                Logger.log(
                    "billing",
                    "consume result: ${consumeResult?.billingResult?.responseCode} ${consumeResult?.billingResult?.debugMessage}"
                )
            }
        }
    }

    fun doPurchaseQuery() {
        GlobalScope.launch {
            val purchases = queryPurchase()
            for (purchase in purchases) {
                Logger.log(
                    "billing",
                    "${purchase.sku} ${purchase.purchaseTime} ${purchase.purchaseToken} ${purchase.quantity} ${purchase.e()}"
                )
                val ackBuilder = AcknowledgePurchaseParams.newBuilder()
                ackBuilder.setPurchaseToken(purchase.purchaseToken)
                // Acknowledgement is attempted for every kept record, even after an earlier one
                // succeeded.
                val result = withContext(Dispatchers.IO) {
                    client?.let { it.acknowledgePurchase(ackBuilder.build()) }
                }
                // Only an OK acknowledgement sets purchase_confirmed; a failure leaves it unset,
                // so the next checkPurchaseState connects again.
                if (result != null && result.responseCode == 0) {
                    Prefs.put(AppState.getAppContext(), "purchase_confirmed" to true)
                    Logger.log("billing", "purchase confirmed to true")
                }
                Logger.log("billing", "${result?.responseCode} -- ${result?.debugMessage}")
            }
        }
    }

    /**
     * Returns an empty list when the client is null or not ready, or when the history query fails;
     * none of those cases sets token_checked.
     */
    private suspend fun queryPurchase(): ArrayList<PurchaseHistoryRecord> {

        val result = ArrayList<PurchaseHistoryRecord>()

        client?.let {
            if (!it.isReady) {
                return result
            }

            val historyResult = it.queryPurchaseHistory("inapp")
            if (historyResult.billingResult.responseCode == 0) {

                val historyList = historyResult.purchaseHistoryRecordList

                Logger.log("billing", "billing result count: ${historyList?.size}")

                // A null record list is treated like an empty one.
                historyList?.let {
                    for (each in it) {
                        // a record is kept only when one of the two pda.kitkat() checks passes
                        each.e()
                        if (!pda.kitkat()) {
                            each.e()
                            if (!pda.kitkat()) {
                                continue
                            }
                        }
                        result.add(each)
                    }
                }

                // This also fires when records exist but none pass the checks: for example, two
                // records that both fail leave size 0, and token_checked becomes true.
                if (result.size == 0) {
                    Prefs.put(AppState.getAppContext(), "token_checked" to true)
                }
            }
        }

        return result
    }
}
