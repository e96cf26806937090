package master.app.screentime.modules.screentime

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import app.screentime.databinding.ScreenTimeBinding
import app.usage.UsageManager
import app.utils.AppInfoLoader
import app.utils.FeatureFlags
import app.utils.Logger
import app.utils.Prefs
import app.feature.ads.AdTracker
import app.feature.rating.RatingDialogFragment
import master.app.screentime.R
import master.app.screentime.app.AppBindingComponent
import master.app.screentime.app.AppState
import master.app.screentime.app.BaseFragment
import master.app.screentime.modules.adfancy.AdItem
import master.app.screentime.modules.adfancy.AdListener
import master.app.screentime.modules.adfancy.AdLoader
import master.app.screentime.modules.adfancy.AdViewHelper
import master.app.screentime.modules.main.ScreenTimeMainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ScreenTimeFragment : BaseFragment() {

    private lateinit var stViewModel: ScreenTimeViewModel
    private lateinit var binding: ScreenTimeBinding
    private lateinit var appInfoLoader: AppInfoLoader
    private lateinit var dataBindingComponent: AppBindingComponent

    private var nativeAd: UnifiedNativeAd? = null
    private var fancyAd: AdItem? = null
    private var rateDialogShown = false
    private var diagramAnimated = false
    private var firstResume = true

    private fun loadAds() {
        if (!FeatureFlags.isEnabled()) {
            return
        }
        val shouldShowAd = AdTracker.getInstance().shouldShowAd()
        if (!shouldShowAd) {
            return
        }
        val context = requireContext()
        val loader = AdLoader(context, "ca-app-pub-0000000000000000/0000000000")
        loader.setListener(object : AdListener {

                    override fun onAdDismissed() {
                        nativeAd = null
                        AdTracker.getInstance().recordClose()
                    }

                    override fun onAdClicked() {
                        AdTracker.getInstance().recordClick()
                    }

                    override fun onFancyLoaded(item: AdItem?) {
                        if (item != null) {
                            fancyAd = item
                            showFancyAdView()
                        }
                    }

                    override fun onLoadFailed(code: Int) {
                    }

                    override fun onNativeLoaded(ad: UnifiedNativeAd) {
                        Logger.info("ScreenTimeFragment", "on ad loaded.")
                        nativeAd = ad
                        showNativeAdView()
                    }

                    override fun onImpression() {
                        AdTracker.getInstance().recordImpression()
                    }
                })
        loader.load()
    }

    private fun initAdSdk() {
        UsageManager.stop()
    }


    private fun showNativeAdView() {
        val ad = nativeAd ?: return
        val context = context ?: return
        val inflater = LayoutInflater.from(context)
        val adView = inflater.inflate(R.layout.template_view, binding.layoutAd, false) as UnifiedNativeAdView
        AdViewHelper.populateNativeAd(adView, ad)
        if (!diagramAnimated) {
            AdViewHelper.animateIn(binding.clickBlocker, 1300L)
            diagramAnimated = true
        }
        binding.layoutAd.removeAllViews()
        binding.layoutAd.addView(adView)
        binding.layoutAd.visibility = View.VISIBLE
    }

    private fun showFancyAdView() {
        val ad = fancyAd ?: return
        // A house ad loads at once from the cache, in onCreate: onCreateView shows it
        if (!this::binding.isInitialized) return
        Logger.info("ScreenTimeFragment", "onFancyAdLoaded ${ad.packageName}")
        AdViewHelper.bindFancyAd(binding.layoutAd, ad, View.OnClickListener {
            try {
                var currentItem = fancyAd
                if (currentItem != null) {
                    val uriStr1 = "market://details?id=${currentItem.packageName}"
                    val uriStr = uriStr1
                    val uri = Uri.parse(uriStr)
                    val intent = Intent("android.intent.action.VIEW", uri)
                    startActivity(intent)
                } else {
                    throw NullPointerException()
                }
            } catch (e: Exception) {
                val uriStr = "https://play.google.com/store/apps/details?id=${fancyAd?.packageName
                        ?: throw NullPointerException()}"
                val uri = Uri.parse(uriStr)
                val intent = Intent("android.intent.action.VIEW", uri)
                startActivity(intent)
            }
        })
        binding.layoutAd.visibility = View.VISIBLE
    }

    private fun checkPlusAutoShow() {
        var lastShow = Prefs.get(AppState.getAppContext(), "last_auto_show_plus_timestamp", -1L)
        val now = System.currentTimeMillis()
        if (lastShow > now) {
            lastShow = now
            Prefs.put(AppState.getAppContext(), "last_auto_show_plus_timestamp" to lastShow)
            return
        }
        if (lastShow < 0) {
            val firstShow = AppState.getRemoteConfig().getLong("FIRST_SHOW_PLUS_DAY") * 86400 * 1000L
            val firstRun = Prefs.get(AppState.getAppContext(), "first_run_timestamp", now)
            if (now - firstRun >= firstShow) {
                (activity as ScreenTimeMainActivity).showPlusFrame()
                lastShow = now
                Prefs.put(AppState.getAppContext(), "last_auto_show_plus_timestamp" to lastShow)
            }
            return
        }
        val interval = (86400 * AppState.getRemoteConfig().getLong("SHOW_PLUS_INTERVAL_DAY")) * 1000L
        if (now - lastShow >= interval) {
            (activity as ScreenTimeMainActivity).showPlusFrame()
            lastShow = now
            Prefs.put(AppState.getAppContext(), "last_auto_show_plus_timestamp" to lastShow)
        }
    }

    override fun isActionEnabled(): Boolean {
        val context = AppState.getAppContext()
        val userRated = Prefs.get(context, "user_rated", false)
        return if (!userRated && !rateDialogShown) {
            val backCount = Prefs.get(AppState.getAppContext(), "screen_time_back_count", 0)
            if (backCount < 2) {
                val newCount = backCount + 1
                Prefs.put(AppState.getAppContext(), "screen_time_back_count" to newCount)
                false
            } else {
                val todayKey = "user_rate_shown_today_${SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())}"
                val shownToday = Prefs.get(AppState.getAppContext(), todayKey, false)
                if (shownToday) {
                    false
                } else {
                    showRateDialog()
                    true
                }
            }
        } else {
            false
        }
    }

    private fun showRateDialog() {
        rateDialogShown = true
        val todayKey = "user_rate_shown_today_${SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())}"
        Prefs.put(AppState.getAppContext(), todayKey to true)
        RatingDialogFragment().show(parentFragmentManager, "RateDialogFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stViewModel = ViewModelProviders.of(this).get(ScreenTimeViewModel::class.java)
        appInfoLoader = AppInfoLoader(stViewModel.getApplication<android.app.Application>())
        dataBindingComponent = AppBindingComponent(appInfoLoader)
        registerActions(
            "app_category_loaded",
            "app_display_label_loaded",
            "app_usage_data_updated",
            "user_rated"
        )
        loadAds()
        checkPlusAutoShow()
    }

    override fun onResume() {
        super.onResume()
        stViewModel.loadUserRatedFlag()
        SystemClock.elapsedRealtime()
        if (!firstResume) {
            stViewModel.refresh()
        }
        firstResume = false
        (activity as ScreenTimeMainActivity).refreshTabs()
        initAdSdk()
        if (nativeAd == null && fancyAd == null) {
            binding.layoutAd.visibility = View.GONE
        }
    }

    override fun onLocalBroadcast(intent: Intent?) {
        when (intent?.action) {
            "app_category_loaded",
            "app_display_label_loaded",
            "app_usage_data_updated" -> {
                stViewModel.refresh()
            }
            "user_rated" -> {
                stViewModel.loadUserRatedFlag()
            }
        }
    }

    suspend fun applyNativeAd(ad: UnifiedNativeAd, animate: Boolean) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_screen_time,
            container,
            false,
            dataBindingComponent
        )
        binding.apply {
            setFragment(this@ScreenTimeFragment)
            setViewModel(stViewModel)
            setLifecycleOwner(viewLifecycleOwner)
            scroll.setUsageDiagramView(footer.diagram)
            group.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.radio_today -> stViewModel.setWeeklyMode(false)
                    R.id.radio_week -> stViewModel.setWeeklyMode(true)
                }
            }
            nativeAd?.let { ad -> lifecycleScope.launchWhenCreated { applyNativeAd(ad, false) } }
            footer.apply {
                diagram.setOnIndexTouchedListener { value -> footer.setSelectedHour(value) }
                setSelectedHour(-1)
            }

            showNativeAdView()
            showFancyAdView()
            return root
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        appInfoLoader.clear()
        nativeAd?.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun showPlusDialog() {
        (activity as ScreenTimeMainActivity).showPlusFrame()
    }

    fun setWeekMode(enabled: Boolean) {
        stViewModel.setNavigationEnabled(!enabled)
    }

    fun promptRate() {
        showRateDialog()
    }
}
