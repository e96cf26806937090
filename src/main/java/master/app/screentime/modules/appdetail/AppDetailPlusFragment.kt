/*
 * Shows usage details for one app package, picking a daily or weekly view model from the fragment
 * arguments and binding it into a layout that calls back into the public click handlers here.
 * onCreate must run before onCreateView: it reads the arguments, builds the view model, registers
 * for local broadcasts and starts ad loading, and the view is then bound to that view model. Ad
 * callbacks store a native ad or an in-house ad in fields and render it into one shared container,
 * which onResume hides while both fields are null. Category edits go through the database DAOs on
 * the view model's scope, and the app info is then reloaded.
 */
package master.app.screentime.modules.appdetail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.feature.ads.AdTracker
import app.screentime.databinding.AppDetailPlusBinding
import app.utils.Analytics
import app.utils.FeatureFlags
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import kotlinx.coroutines.launch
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

class AppDetailPlusFragment : PasscodeProtectedFragment() {

    private lateinit var viewModel: BaseAppDetailViewModel
    private lateinit var binding: AppDetailPlusBinding
    /**
     * Stays null when the arguments lack a package name; onCreate then pops back without creating
     * the view model.
     */
    private var packageName: String? = null
    private var isWeek = false
    /**
     * Falls back to 0 when the argument is absent and is passed unchanged to whichever factory is
     * used.
     */
    private var dateInNumber:Int = 0

    // Ad components
    private var nativeAd: UnifiedNativeAd? = null
    private var appAd: AdItem? = null
    /**
     * Makes the click-blocker fade-in run at most once per fragment instance, even if a native ad
     * is populated again.
     */
    private var adAnimationPlayed = false

    override fun getNavDestinationId(): Int {
        return R.id.action_appDetailPlusFragment_to_passcodeVerifyFragment5
    }

    /**
     * Read by updateAppCategory.
     */
    fun getPackageName(): String? = packageName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        packageName = arguments?.getString("param_package_name")
        isWeek = arguments?.getBoolean("param_is_week") ?: false
        // Unlike the two reads above, requireArguments throws when the fragment has no arguments
        // bundle at all.
        dateInNumber = requireArguments().getInt("param_date_in_number", 0)

        if (packageName == null) {
            navigateBack()
            return
        }

        // isWeek false gives the daily view model, and true gives AppDetailPlusViewModel; both
        // factories receive the same package and date.
        viewModel = if (!isWeek) {
            ViewModelProvider(
                this,
                AppDailyDetailPlusViewModelFactory(
                    AppState.getApplication(),
                    packageName!!,
                    dateInNumber
                )
            )[AppDailyDetailPlusViewModel::class.java]

        } else {
            ViewModelProvider(
                this,
                AppDetailPlusViewModelFactory(
                    AppState.getApplication(),
                    packageName!!,
                    dateInNumber
                )
            )[AppDetailPlusViewModel::class.java]
        }

        // onLocalBroadcast below acts only on app_limit_updated.
        registerActions(
            "app_limit_updated",
            "passcode_unlock"
        )
        Analytics.trackEvent("open_app_detail")

        loadAd()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AppDetailPlusBinding.inflate(inflater, container, false)
        // onCreate skipped creating viewModel in this case, so reading the lateinit field here
        // would throw.
        if (packageName == null) return binding.root
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.fragment = this

        // When the package is this app itself, the limit section is hidden, so no limit can be
        // added from here.
        if (packageName == AppState.getAppContext().packageName) {
            binding.layoutAddLimitTitle.visibility = View.GONE
            binding.layoutLimitsRoot.visibility = View.GONE
        }
        binding.dailyReportLayout.isWeekly = isWeek
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Hide ad container if no ad is loaded
        if (nativeAd == null && appAd == null) {
            binding.layoutAd.visibility = View.GONE
        }
    }

    override fun onLocalBroadcast(intent: Intent?) {
        super.onLocalBroadcast(intent)
        when (intent?.action) {
            "app_limit_updated" -> viewModel.loadAppLimitData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        nativeAd?.destroy()

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    // Click handlers
    fun openLimitDialog() {
        // Returns early when the helper reports that it showed a permission dialog, so the limit
        // screen is not opened yet.
        if (OverlayPermissionHelper.showPermissionDialogIfNeeded(parentFragmentManager)) {
            return
        }
        // The package name fills both LimitData fields; the !! relies on onCreate having already
        // left for a null package.
        findNavController().navigate(
            AppDetailPlusFragmentDirections.actionOpenLimit(
                LimitData(packageName!!, mainString = packageName!!)
            )
        )
    }

    fun navigateBack() {
            findNavController().popBackStack()
    }

    private fun loadAd() {
        // Both checks must pass; otherwise no loader exists, both ad fields stay null and onResume
        // hides the container.
        if (!FeatureFlags.isAdFeatureEnabled()) return
        if (!AdTracker.getInstance().shouldShowAd()) return

        val adLoader = AdLoader(requireContext(), "ca-app-pub-0000000000000000/0000000000")

        adLoader.setListener(object : AdListener {
            override fun onNativeAdLoaded(ad: UnifiedNativeAd) {
                nativeAd = ad
                populateNativeAdView()
            }

            override fun onAppAdLoaded(ad: AdItem?) {
                // A null in-house ad is ignored and leaves any native ad already shown in place.
                if (ad == null) return

                appAd = ad
                showAppAdBanner()
            }

            override fun onAdFailed(errorCode: Int) {
                // Ad failed to load
            }

            override fun onAdImpression() {
                AdTracker.getInstance().recordImpression()
            }

            override fun onAdOpened() {
            }

            // Closing an ad clears the native ad field and records a click with the tracker.
            override fun onAdClosed() {
                nativeAd = null
                AdTracker.getInstance().recordClick()
            }
        })

        adLoader.load()
    }

    private fun populateNativeAdView() {
        val ad = nativeAd ?: return
        val context = context ?: return

        val inflater = LayoutInflater.from(context)
        // The layout is inflated against layoutAd for its layout params but not attached; it is
        // added below after removeAllViews, so only one ad view is shown at a time.
        val adView = inflater.inflate(R.layout.template_view, binding.layoutAd, false) as UnifiedNativeAdView

        AdViewHelper.populateNativeAdView(adView, ad)

        if (!adAnimationPlayed) {
            AdViewHelper.fadeIn(binding.clickBlocker, 1000L)
            adAnimationPlayed = true
        }

        binding.layoutAd.removeAllViews()
        binding.layoutAd.addView(adView)
        binding.layoutAd.visibility = View.VISIBLE
    }

    private fun showAppAdBanner() {
        val ad = appAd ?: return

        // A tap first tries the store app through the market scheme; if startActivity throws, for
        // example when no app handles it, the web store page is opened instead.
        AdViewHelper.bindAppAdView(binding.layoutAd, ad) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${appAd!!.packageName}")))
            } catch (e: Exception) {
                startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=${appAd!!.packageName}")))
            }
        }

        binding.layoutAd.visibility = View.VISIBLE
    }

    fun onCategoryClicked(view: TextView) {
        viewModel.scope.launch {
            val list = DatabaseProvider.getCategoryDao().getAllSuspend()
            val menu = PopupMenu(requireContext(), view)
            // Each item's id and order equal its list index, so the click listener maps the item
            // back with list[itemId].
            list.forEachIndexed { i, entry ->
                menu.menu.add(0, i, i, entry.displayName)
            }
            // The selection takes effect only after requirePasscode runs its block, and returning
            // true marks the click as handled.
            menu.setOnMenuItemClickListener { requirePasscode {
                updateAppCategory(list[ it.itemId])
            }; true }
            menu.show()
        }
    }

    private fun updateAppCategory(label: CategoryDisplayLabel) {
        viewModel.scope.launch {
            // When no row exists for the package, nothing is updated and no reload happens.
            DatabaseProvider.getAppInfoDao().getByPackage(getPackageName()!!)?.let {
                it.category = label.category
                DatabaseProvider.getAppInfoDao().update(it)
                // Reloads the app info so the bound views show the new category.
                viewModel.loadAppInfo()
            }
        }
    }
}
