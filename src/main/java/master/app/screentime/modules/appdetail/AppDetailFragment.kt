/*
 * Shows one app's usage detail screen and lets the user change the app's category, open its limit
 * screen or go back, with a category change gated behind a passcode. onCreate reads the package
 * name and the week flag, builds a daily or weekly view model and starts ad loading. onCreateView
 * then binds the layout to that view model and this fragment, so it depends on onCreate having
 * assigned the view model. Ads arrive later through a listener that stores the native or app ad
 * and fills the shared ad container, while limit-update broadcasts reload the limit data.
 */
package master.app.screentime.modules.appdetail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import kotlinx.coroutines.launch
import app.feature.ads.AdTracker
import app.screentime.databinding.AppDetailBinding as FragmentAppDetailBinding
import app.utils.Analytics
import app.utils.FeatureFlags
import app.utils.Logger
import master.app.screentime.R
import master.app.screentime.app.AppState
import master.app.screentime.app.PasscodeProtectedFragment
import master.app.screentime.database.CategoryDisplayLabel
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.adfancy.AdItem
import master.app.screentime.modules.adfancy.AdListener
import master.app.screentime.modules.adfancy.AdLoader
import master.app.screentime.modules.adfancy.AdViewHelper
import master.app.screentime.modules.lock.LimitData
import master.app.screentime.modules.lock.OverlayPermissionHelper

class AppDetailFragment : PasscodeProtectedFragment() {
    private lateinit var viewModel: BaseAppDetailViewModel
    /**
     * Stays null when the arguments lack the package name; onCreate then navigates up without
     * assigning viewModel, and onCreateView checks the same null before binding.
     */
    private var packageName: String? = null
    /**
     * Chooses the weekly view model over the daily one and is also passed to the footer's
     * highlight setting.
     */
    private var isWeek = false

    private var nativeAd: UnifiedNativeAd? = null
    private var appAd: AdItem? = null
    /**
     * Makes the click-blocker delay run only for the first native ad populated, not on later ones.
     */
    private var adShown = false

    private lateinit var binding: FragmentAppDetailBinding

    fun getPackageName(): String? {
        return packageName
    }

    /**
     * Returns without loading when the feature flag is off or the tracker declines; otherwise
     * results reach the fragment only through the listener callbacks below.
     */
    private fun loadAds() {
        if (!FeatureFlags.isAdsEnabled()) return
        if (!AdTracker.getInstance().shouldShowAd()) return
        val loader = AdLoader(requireContext(), "ca-app-pub-0000000000000000/0000000000")
        loader.setListener(object : AdListener {
            override fun onNativeAdLoaded(ad: UnifiedNativeAd) {
                // Stored first because populateNativeAd reads the field and returns when it is
                // null; onDestroy later destroys whatever ad is still held here.
                nativeAd = ad
                populateNativeAd()
            }
            
            override fun onAppAdLoaded(ad: master.app.screentime.modules.adfancy.AdItem?) {
                if (ad == null) return
                appAd = ad
                showAppAd()
            }
            
            override fun onAdFailedToLoad(errorCode: Int) {}
            override fun onAdOpened() {}
            override fun onAdImpression() {
                AdTracker.getInstance().recordImpression()
            }
            override fun onAdClicked() { 
                // After a click the field is cleared, so onDestroy will not destroy this ad, and
                // onResume hides the container unless an app ad is held.
                nativeAd = null
                AdTracker.getInstance().recordClick()
            }
        })
        loader.load()
    }

    private fun populateNativeAd() {
        val ad = nativeAd ?: return
        // Also returns when the fragment has no context, leaving the container unchanged.
        val ctx = context ?: return
        val inflater = android.view.LayoutInflater.from(ctx)
        val view = inflater.inflate(R.layout.template_view, binding.layoutAd, false) as UnifiedNativeAdView
        AdViewHelper.populate(view, ad)
        // On the first native ad, adShown is false, so the click blocker is handed to AdViewHelper
        // with a 1000 ms delay; later ads skip this step.
        if (!adShown) {
            AdViewHelper.showAfterDelay(binding.clickBlocker, 1000)
            adShown = true
        }
        // Clearing first makes a new ad replace the previous view rather than stacking under it.
        binding.layoutAd.removeAllViews()
        binding.layoutAd.addView(view)
        binding.layoutAd.visibility = android.view.View.VISIBLE
    }

    private fun showAppAd() {
        val ad = appAd ?: return
        // The click opens the store listing through the market scheme; if starting that activity
        // throws, the same package is opened through the web store URL instead.
        AdViewHelper.bindClick(binding.layoutAd, ad) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=${appAd!!.packageName}")))
            } catch (e: Exception) {
                startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=${appAd!!.packageName}")))
            }
        }
        binding.layoutAd.visibility = android.view.View.VISIBLE
    }

    private fun updateAppCategory(label: CategoryDisplayLabel) {
        viewModel.scope.launch {
            // If no stored row matches the package, the coroutine ends with nothing changed;
            // otherwise the row is updated and reloaded so the bound views show the new category.
            val info = DatabaseProvider.getAppInfoDao().getByPackage(getPackageName()!!) ?: return@launch
            info.category = label.category
            DatabaseProvider.getAppInfoDao().update(info)
            viewModel.loadAppInfo()
        }
    }

    fun onCategoryClicked(view: TextView) {
        viewModel.scope.launch {
            val list = DatabaseProvider.getCategoryDao().getAllSuspend()
            val menu = PopupMenu(appContext, view)
            // Each item's id is its list index, which lets the click handler map item.itemId
            // straight back into the captured list.
            list.forEachIndexed { idx, label ->
                menu.getMenu().add(Menu.NONE, idx, idx, label.displayName)
            }
            menu.setOnMenuItemClickListener { item ->
                requirePasscode {
                    updateAppCategory(list[item.itemId])
                }
                true
            }
            menu.show()
        }
    }

    override fun onResume() {
        super.onResume()
        
        // Hide ad container if no ad was shown
        if (nativeAd == null && appAd == null) {
            binding.layoutAd.visibility = android.view.View.GONE
        }
    }

    override fun onLocalBroadcast(intent: Intent?) {
        super.onLocalBroadcast(intent)
        if (intent != null) {
            // Only "app_limit_updated" is handled here; "passcode_unlock", also registered in
            // onCreate, goes only to the base class.
            when (intent.action) {
                "app_limit_updated" -> viewModel.loadAppLimitData()
            }
        }
    }

    override fun getNavDestinationId(): Int {
        return R.id.action_appDailyDetailFragment_to_passcodeVerifyFragment3
    }

    fun navigateToLimit() {
        // When the helper reports that it showed the permission dialog, navigation to the limit
        // screen is skipped.
        if (OverlayPermissionHelper.showPermissionDialogIfNeeded(getParentFragmentManager())) {
            return
        }
        val pkg = packageName!!
        val data = LimitData(pkg, null, null, pkg, false)
        findNavController().navigate(AppDetailFragmentDirections.actionToLimit(data))
    }

    fun navigateBack() {
        findNavController().navigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        packageName = arguments?.getString("param_package_name")
        isWeek = arguments?.getBoolean("param_is_week") ?: false
        
        // Returning here leaves viewModel unassigned, which is why onCreateView repeats this null
        // check before binding.
        if (packageName == null) {
            findNavController().navigateUp()
            return
        }

        if (!isWeek) {
            val factory = AppDailyDetailViewModelFactory(AppState.application, packageName!!)
            viewModel = ViewModelProviders.of(this, factory).get(AppDailyDetailViewModel::class.java)
        } else {
            val factory = AppWeeklyDetailViewModelFactory(AppState.application, packageName!!)
            viewModel = ViewModelProviders.of(this, factory).get(AppWeeklyDetailViewModel::class.java)
        }
        // These actions are the broadcasts that reach onLocalBroadcast.
        registerActions(
            "app_limit_updated",
            "passcode_unlock"
        )
        Analytics.logEvent("open_app_detail")
        
        // Load ads
        loadAds()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAppDetailBinding.inflate(inflater, container, false)
        if (packageName == null) return binding.root
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(getViewLifecycleOwner())
        binding.setFragment(this)

        // No limits can be set on this app itself
        if (getPackageName() == AppState.appContext.packageName) {
            binding.layoutAddLimitTitle.setVisibility(View.GONE)
            binding.layoutLimitsRoot.setVisibility(View.GONE)
        }

        // The scroll view gets the diagram view, and a touched diagram index selects that hour in
        // the footer; -1 starts with no hour selected.
        binding.scroll.setUsageDiagramView(binding.dailyReportLayout.diagramView)
        val footer = binding.dailyReportLayout
        footer.diagramView.setOnIndexTouchedListener { idx ->
            footer.setSelectedHour(idx)
        }
        footer.setSelectedHour(-1)
        footer.setHighlightSelf(isWeek)

        Logger.log("lock", "app detail onCreateView done.")
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys only an ad still held; an ad cleared after a click is not destroyed here.
        nativeAd?.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
