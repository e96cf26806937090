/*
 * Creates a billing client with this fragment as purchase listener and connects it at once. When
 * setup reports code 0, querySkuDetails looks up the product id stored under "purchase_id"
 * (default "st_vip_1") as an in-app item. The first result is kept in skuDetails and passed to the
 * callback from setSkuCallback, so callers can register before or after the lookup finishes.
 * startPurchase needs those details to launch the flow, and its outcome comes back to
 * onPurchasesUpdated. The view part binds this fragment as presenter and moves a two-page pager.
 */
package app.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.screentime.databinding.PlusMainBinding
import app.utils.Logger
import app.utils.Prefs
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import master.app.screentime.app.AppState
import master.app.screentime.app.BaseFragment
import master.app.screentime.modules.main.ScreenTimeMainActivity

typealias PlusFragment = PlusMainFragment

/**
 * The Plus frame of the main activity: the Basic and Premium pages, and the purchase of the product
 * picked in "purchase_id".
 */
class PlusMainFragment : BaseFragment(), PurchasesUpdatedListener {

    private lateinit var binding: PlusMainBinding
    private var client: BillingClient? = null
    private var skuDetails: SkuDetails? = null
    private var skuCallback: ((SkuDetails) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val builder = BillingClient.newBuilder(AppState.getAppContext())
        builder.setListener(this)
        builder.enablePendingPurchases()
        client = builder.build()
        client?.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                // Dropping the client makes later queries and purchase launches silent no-ops
                // through client?, and nothing here connects again.
                client = null
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Any code other than 0 skips the product lookup, so skuDetails stays null and
                // startPurchase does nothing.
                if (billingResult.responseCode == 0) {
                    querySkuDetails()
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PlusMainBinding.inflate(inflater, container, false)
        // The layout gets this fragment as its presenter variable, so the layout can reach the
        // public methods below.
        binding.setPresenter(this)
        binding.pager.adapter = PlusPagerAdapter(this)
        return binding.root
    }

    private fun querySkuDetails() {
        val sku = Prefs.get(AppState.getAppContext(), "purchase_id", "st_vip_1")
        val params = SkuDetailsParams.newBuilder().setSkusList(listOf(sku)).setType("inapp").build()
        // A null or empty result returns early: skuDetails keeps its old value and no callback
        // runs.
        client?.querySkuDetailsAsync(params) { _, list ->
            val details = list?.firstOrNull() ?: return@querySkuDetailsAsync
            skuDetails = details
            skuCallback?.invoke(details)
        }
    }

    fun setSkuCallback(callback: (SkuDetails) -> Unit) {
        skuCallback = callback
        // If the details have already arrived, the new callback gets them at once; otherwise it
        // runs when the query returns.
        skuDetails?.let(callback)
    }

    fun startPurchase() {
        // Until a lookup has succeeded, a purchase tap returns here without any feedback.
        val details = skuDetails ?: return
        val params = BillingFlowParams.newBuilder().setSkuDetails(details).build()
        client?.launchBillingFlow(requireActivity(), params)
    }

    fun startFreeTrial() {
        // The free trial launches the same product through the same purchase flow.
        startPurchase()
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        Logger.log("billing", "purchase result: ${billingResult.responseCode} ${billingResult.debugMessage}")
        // Cancelled or failed purchases are only logged; a success asks BillingManager to check
        // the purchase state again.
        if (billingResult.responseCode == 0 && purchases != null) {
            BillingManager.checkPurchaseState()
        }
    }

    fun returnToMainActivity() {
        (activity as? ScreenTimeMainActivity)?.hidePlusFrame()
    }

    fun showFirstPage() {
        // Positions 0 and 1 are the two pages that PlusPagerAdapter supplies.
        binding.pager.currentItem = 0
    }

    fun showSecondPage() {
        binding.pager.currentItem = 1
    }
}
