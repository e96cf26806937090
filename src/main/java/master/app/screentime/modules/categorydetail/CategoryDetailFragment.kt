/*
 * Shows usage details for one category named in the fragment arguments, using a daily or a weekly
 * view model depending on the week flag, and optionally shows a native ad. onCreate reads the
 * arguments, builds the view model, registers for local broadcasts and starts the ad load.
 * onCreateView relies on category, viewModel and categoryDisplayName already being set there. Ad
 * listener callbacks store results in unifiedAd and adModel, which the ad helpers then read to
 * fill the binding's ad container. An "app_limit_updated" broadcast makes the view model reload
 * its limit data.
 */
package master.app.screentime.modules.categorydetail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import master.app.screentime.R
import master.app.screentime.app.AppState
import master.app.screentime.app.PasscodeProtectedFragment
import master.app.screentime.modules.adfancy.AdItem
import master.app.screentime.modules.adfancy.AdListener
import master.app.screentime.modules.adfancy.AdLoader
import master.app.screentime.modules.adfancy.AdViewHelper
import master.app.screentime.modules.lock.LimitData
import master.app.screentime.modules.lock.OverlayPermissionHelper
import app.screentime.databinding.FragmentCategoryDetailBinding
import app.utils.Analytics
import app.utils.FeatureFlags
import app.feature.ads.AdTracker

class CategoryDetailFragment : PasscodeProtectedFragment() {

    /**
     * Category key taken from the arguments; when it is null, onCreate pops the fragment and
     * onCreateView returns the layout unbound.
     */
    private var category: String? = null
    /**
     * Selects the weekly view model instead of the daily one, and is also passed to the daily
     * report's highlight setting.
     */
    private var isWeek = false
    private lateinit var viewModel: BaseCategoryDetailViewModel
    private lateinit var categoryDisplayName: String
    /**
     * Native ad received in onUnifiedAdLoaded; it is set to null on click and destroyed in
     * onDestroy if still held.
     */
    private var unifiedAd: com.google.android.gms.ads.formats.UnifiedNativeAd? = null
    private var adModel : AdItem? = null
    /**
     * Makes the click blocker animate in only for the first ad inflated by this fragment instance.
     */
    private var adShown = false

    private lateinit var binding: FragmentCategoryDetailBinding

    /**
     * Returns without loading when the feature flag is off or the tracker declines another ad;
     * otherwise results reach the fields through the listener below.
     */
    private fun loadAd() {
        if (!FeatureFlags.isEnabled()) {
            return
        }
        if (!AdTracker.getInstance().shouldShowAd()) {
            return
        }
        val adLoader = AdLoader(requireContext(), "ca-app-pub-0000000000000000/0000000000").apply {
            listener = object : AdListener {
                override fun onUnifiedAdLoaded(ad: com.google.android.gms.ads.formats.UnifiedNativeAd) {
                    unifiedAd = ad
                    inflateAdView()
                }

                override fun onAdLoaded(ad: AdItem?) {
                    adModel = ad ?: return
                    bindAdClick()
                }

                override fun onAdClicked() {
                    // Once the reference is dropped after a click, onDestroy no longer destroys
                    // this ad, and onResume hides the ad area unless an AdItem was also loaded.
                    unifiedAd = null
                    AdTracker.getInstance().recordClick();
                }

                override fun onAdImpression() {
                    AdTracker.getInstance().recordImpression();
                }

                override fun onAdFailedToLoad(reason: Int) {

                }

                override fun onAdClosed() {

                }
            }
        }
        adLoader.load()
    }

    private fun inflateAdView(){
        // Returns early when no ad is held or the fragment is no longer attached, so context is
        // null.
        val ad = unifiedAd ?: return
        val context = context ?: return
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false so the container's layout params apply, but the view is
        // only added after removeAllViews.
        val adView : UnifiedNativeAdView = inflater.inflate(R.layout.template_view, binding.layoutAd, false) as UnifiedNativeAdView
        AdViewHelper.populate(adView, ad)
        if(!adShown){
            AdViewHelper.animateIn(binding.clickBlocker, 1000)
            adShown = true
        }
        // Clearing the container first means a later ad replaces the earlier one rather than
        // stacking below it.
        binding.layoutAd.removeAllViews()
        binding.layoutAd.addView(adView)
        binding.layoutAd.visibility = View.VISIBLE
    }

    private fun bindAdClick(){
        val adData = adModel ?: return
        // The click handler reads adModel when the click happens, not the adData captured here.
        AdViewHelper.bindClick(binding.layoutAd, adData){
            // Open the store app first, the web store page if that fails
            try {
                // If this first startActivity throws, for example because nothing handles the
                // market scheme, the catch opens the https page instead.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${adModel!!.packageName}")))
            }catch (exception: Exception){
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${adModel!!.packageName}")))
            }
        }
        binding.layoutAd.visibility = View.VISIBLE
    }

    override fun getNavDestinationId(): Int {
        return R.id.action_categoryDetailFragment_to_passcodeVerifyFragment3
    }

    /**
     * Only "app_limit_updated" is handled here; other registered actions, such as
     * "passcode_unlock", are passed only to the superclass.
     */
    override fun onLocalBroadcast(intent: Intent?) {
        super.onLocalBroadcast(intent)
        when (intent?.action) {
            "app_limit_updated" -> {
                viewModel.loadAppLimitData()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Hides the ad container when neither kind of ad has arrived, which includes the case
        // where loadAd returned early.
        if (unifiedAd == null && adModel == null){
            binding.layoutAd.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ad is released here rather than in onDestroyView because loading begins in onCreate,
        // before any view exists.
        unifiedAd?.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun goBack() {
        findNavController().popBackStack()
    }

    fun getCategory(): String? {
        return category
    }

    fun openLimitScreen() {
        val fragmentManager = parentFragmentManager
        // When the helper shows the overlay-permission dialog, navigation is skipped, and the user
        // has to open the limit screen again.
        if (OverlayPermissionHelper.showPermissionDialogIfNeeded(fragmentManager)) {
            return
        }
        // The category goes in both the second and the fourth LimitData slots, and the other two
        // slots stay null.
        val data = LimitData(null, category!!, null, category!!)
        val action = ActionCategoryDetailFragmentDirections.actionToNavSetupLimit(data)
        findNavController().navigate(action)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        category = arguments?.getString("param_category")
        // Without a category there is nothing to show, so the fragment removes itself and skips
        // the rest of setup.
        if (category == null) {
            findNavController().popBackStack()
            return
        }
        // A missing flag means the daily view.
        isWeek = arguments?.getBoolean("param_is_week", false) ?: false
        val categoryDisplayNameParam = arguments?.getString("param_category_name")
        // A missing display name becomes an empty string, so the lateinit field is always set once
        // a category exists.
        categoryDisplayName = categoryDisplayNameParam ?: ""
        // Both view models share BaseCategoryDetailViewModel, so the layout and onLocalBroadcast
        // work with either one.
        if (!isWeek) {
            val factory = CategoryDailyDetailViewModelFactory(AppState.getApplication(), category!!)
            viewModel = ViewModelProviders.of(this, factory)[CategoryDailyDetailViewModel::class.java]
        } else {
            val factory = CategoryWeeklyDetailViewModelFactory(AppState.getApplication(), category!!)
            viewModel = ViewModelProviders.of(this, factory)[CategoryWeeklyDetailViewModel::class.java]
        }
        // Registers for these actions so that onLocalBroadcast receives them.
        registerActions("app_limit_updated", "passcode_unlock")
        Analytics.logEvent("open_category_detail")
        loadAd()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is inflated before the category check, so the early return still has a view
        // to give back.
        binding = FragmentCategoryDetailBinding.inflate(inflater, container, false)
        if (category == null) return binding.root
        binding?.let {
            it.viewModel = viewModel
            it.lifecycleOwner = viewLifecycleOwner
            it.fragment = this
            it.scrollView.usageDiagramView = it.dailyReport.usageDiagramView
            binding?.categoryName = categoryDisplayName

            val dailyReport = it.dailyReport
            // Touching an index in the diagram stores it as the report's selected hour; the next
            // line sets the selection to -1 each time the view is created.
            dailyReport.usageDiagramView.setOnIndexTouchedListener { index: Int -> dailyReport.selectedHour = index }
            dailyReport.selectedHour = -1
            dailyReport.setHighlightSelf(isWeek)
        }
        return binding?.getRoot()
    }
}
