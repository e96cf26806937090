/*
 * Shows a screen-time report that switches between a daily view and a weekly view, each backed by
 * a ViewPager2 whose adapters share one UsageTimeline from the view model. Usage data flows from
 * the view model's observer into both adapters, and the current page of either pager is then
 * copied into binding fields, labels and totals by updateDailyData or updateWeeklyData. The two
 * pagers are kept in step through page callbacks, the shared SelectedIndexHolder weekday index and
 * "action_week_changed" local broadcasts. Native and promotional ads load once in onCreate and are
 * inserted into layoutAd when both the ad and the view exist, and the back button can open a
 * rating dialog.
 */
package master.app.screentime.modules.screentime

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.RadioGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback

import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

import app.ids.ResourceIds
import app.screentime.databinding.ScreenTimePlusBinding
import app.feature.ads.AdTracker
import app.billing.BillingManager
import app.feature.rating.RatingDialogFragment
import app.usage.UsageManager
import app.utils.AppInfoLoader
import app.utils.FeatureFlags
import app.utils.Logger
import app.utils.Prefs
import app.utils.TimeFormatter
import app.utils.TimeUtils

import master.app.screentime.R
import master.app.screentime.app.AppBindingComponent
import master.app.screentime.app.AppState
import master.app.screentime.app.BaseFragment
import master.app.screentime.modules.adfancy.AdItem
import master.app.screentime.modules.adfancy.AdListener
import master.app.screentime.modules.adfancy.AdLoader
import master.app.screentime.modules.adfancy.AdViewHelper
import master.app.screentime.modules.main.ScreenTimeMainActivity
import master.app.screentime.modules.screentime.loader.HourUsage
import master.app.screentime.modules.screentime.loader.ScreenTimeDarkViewModel
import master.app.screentime.modules.screentime.loader.UsageTimeline
import master.app.screentime.modules.screentime.loader.WeekUsage
import master.app.screentime.modules.screentime.loader.dateNumberToMillis
import master.app.screentime.modules.screentime.loader.millisToDateNumber
import master.app.screentime.modules.screentime.widget.SelectedIndexHolder

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Screen-time report fragment; weeklyMode, binding.highlighted and the weekly adapter's mode are
 * changed together through setWeeklyMode, and updateScreenTimeData picks the daily or weekly path
 * from binding.highlighted.
 */
class ScreenTimePlusFragment : BaseFragment() {

    private var rateDialogShown = false
    /**
     * Last timeline pushed into the binding, compared by the update methods together with lastPage
     * to skip repeated work.
     */
    private var lastScreenTimeData: UsageTimeline? = null
    private var adHidden = false
    private var weeklyMode = false
    private var nativeAd: UnifiedNativeAd? = null
    private var fancyAd: AdItem? = null
    /**
     * Set after the ad card's entry animation has run once, so later ad refreshes replace the
     * content without animating again.
     */
    private var nativeAdAnimated = false
    /**
     * Lets onResume skip the reload on the very first resume and reload on every later one.
     */
    private var firstResume = true

    private val viewModel: ScreenTimeDarkViewModel by viewModels()

    /**
     * Both adapters get every update, even an empty one; page syncing and label updates run only
     * when there is at least one hour page and one week.
     */
    private fun observeData() {
        viewModel.usageData.observe(viewLifecycleOwner, object : Observer<UsageTimeline> {
            override fun onChanged(newData: UsageTimeline) {
                weeklyAdapter.setData(newData)
                dailyAdapter.setData(newData)
                if (newData.totalHourCount == 0 || newData.weekCount == 0) return
                // On the first non-empty data both pagers jump to their last page without
                // animation; later updates only refresh the labels of the current page.
                if (dailySyncPending) {
                    dailySyncPending = false
                    binding.reportView.dailyVP.setCurrentItem(newData.totalHourCount - 1, false)
                    binding.reportView.weeklyVP.setCurrentItem(newData.weekCount - 1, false)
                } else {
                    updateScreenTimeData()
                }
            }
        })
    }

    fun setAdHidden(adHidden: Boolean) {
        binding.loading = !adHidden
        this.adHidden = !adHidden
    }

    /**
     * In weekly mode only the weekly pager moves; in daily mode both pagers are scrolled to their
     * last page.
     */
    fun showLatestPeriod() {
        if (weeklyMode) {
            goToLatestWeek()
        } else {
            binding.reportView.weeklyVP.setCurrentItem(weeklyAdapter.itemCount - 1, true)
            // If the daily pager is already on its last page, setCurrentItem will not move it and
            // no page change follows, so the labels are refreshed here directly.
            if (binding.reportView.dailyVP.currentItem == dailyAdapter.itemCount - 1) {
                updateScreenTimeData(false)
            }
            binding.reportView.dailyVP.setCurrentItem(dailyAdapter.itemCount - 1, true)
        }
    }

    /**
     * Does nothing when already weekly, so repeated radio events do not redo the update.
     */
    private fun selectWeek() {
        if (weeklyMode) return
        setWeeklyMode(true)
        updateScreenTimeData()
    }

    fun logScreenView() {
        BillingManager.doConsume()
    }

    /**
     * Labels the day as today, yesterday or a weekday name, using a day difference built from
     * years and day-of-year values.
     */
    private fun updateDailyDateString(hourUsage: HourUsage) {
        val cal = Calendar.getInstance()
        cal.timeInMillis = dateNumberToMillis(hourUsage.dateNumber) + 3600_000L
        val today = Calendar.getInstance()
        val daysInSelectedYear = daysInYear(cal)
        // Example across a year boundary: today is 1 January 2024 (day 1), the selected day is 31
        // December 2023 (day 365), and 2023 has 365 days, so diff = 1 * 365 + 1 - 365 = 1 and the
        // "yesterday" label is used.
        val diff =
            (today.get(Calendar.YEAR) - cal.get(Calendar.YEAR)) * daysInSelectedYear +
                    today.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR)

        val dateString = when (diff) {
            0 -> "${getString(R.string.today)}, ${
                SimpleDateFormat(
                    "MMMM d",
                    Locale.getDefault()
                ).format(cal.time)
            }"

            1 -> "${getString(R.string.yesterday)}, ${
                SimpleDateFormat(
                    "MMMM d",
                    Locale.getDefault()
                ).format(cal.time)
            }"

            else -> SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(cal.time)
        }

        // The same text is used both as the report view's date label and as the binding summary.
        binding.reportView.setDateLabel(dateString)
        binding.summary = dateString
    }

    /**
     * Gregorian leap-year rule: 2024 gives 366, 1900 gives 365 and 2000 gives 366.
     */
    private fun daysInYear(calendar: Calendar): Int {
        val year = calendar.get(Calendar.YEAR)
        return when {
            year % 4 == 0 && year % 100 != 0 -> 366
            year % 400 == 0 -> 366
            else -> 365
        }
    }

    /**
     * Page index of the pager that was last rendered, shared by the daily and weekly paths.
     */
    private var lastPage = -1
    /**
     * Copies the daily pager's current hour page into the binding; with force set it returns early
     * when both the data and the page match the last render.
     */
    private fun updateDailyData(force: Boolean) {
        Logger.log("update", "updateScreenTimeDailyData $force")
        // Without data loaded in the adapter nothing is rendered and the change-tracking fields
        // stay as they were.
        val data = dailyAdapter.data ?: return
        val currentPage = binding.reportView.dailyVP.currentItem
        if (force && data == lastScreenTimeData && lastPage == currentPage) return

        lastScreenTimeData = data
        lastPage = currentPage
        // The tracking fields are updated before this lookup, so a missing page is still
        // remembered as rendered.
        val hourUsage = data.getHourUsage(currentPage) ?: return
        binding.count = hourUsage.dateNumber
        binding.items = hourUsage.items
        binding.appList = hourUsage.appList
        binding.usageList = hourUsage.usageList
        val summary = hourUsage.summary
        // The total shown is the summary's maxValue, or 0 when the page has no summary.
        binding.reportView.setTotalUsage(summary?.maxValue?:0)
        updateDailyDateString(hourUsage)
        // visible is true only when the displayed day is not today's date number.
        binding.visible = hourUsage.dateNumber != millisToDateNumber(Calendar.getInstance().timeInMillis)
        val itemCount = hourUsage.items?.size ?: 0
        binding.titleMostUsed.visibility = if (itemCount > 0) View.VISIBLE else View.GONE
    }

    /**
     * Chooses the renderer from binding.highlighted, which setWeeklyMode keeps equal to
     * weeklyMode.
     */
    private fun updateScreenTimeData(force: Boolean = false){
        if (binding.highlighted) {
            updateWeeklyData(force)
        } else {
            updateDailyData(force)
        }
    }

    /**
     * Builds two labels: the average label for the report view and the week range label for the
     * binding summary.
     */
    private fun updateWeeklyDateString(weekUsage: WeekUsage) {
        Logger.log("update", "updateWeeklyDataString")
        // weeksAgo 0 and 1 get fixed strings; older weeks get a date range ending six days after
        // the start date.
        val averageDateString = when (weekUsage.weeksAgo) {
            0, -> {
                getString(R.string.daily_average)
            }

            1 -> {
                getString(R.string.last_week_average)
            }

            else -> {
                val startTime =
                    dateNumberToMillis(weekUsage.startDateNumber) + 3600_000L
                val fromCal = Calendar.getInstance().also { it.timeInMillis = startTime }
                val toCal = Calendar.getInstance()
                    .also { it.timeInMillis = startTime + 7 * 86400_000L - 86400_000L }
                // Example: a week from 3 March gives "Mar 3 - 9" followed by the average string,
                // while one from 29 March gives "Mar 29 - Apr 4".
                val dateString = if (fromCal.get(Calendar.MONTH) == toCal.get(Calendar.MONTH)) {
                    "${
                        SimpleDateFormat(
                            "MMM",
                            Locale.getDefault()
                        ).format(fromCal.time)
                    } ${fromCal.get(Calendar.DATE)}" + " - ${toCal.get(Calendar.DATE)}"
                } else {
                    "${
                        SimpleDateFormat(
                            "MMM d",
                            Locale.getDefault()
                        ).format(fromCal.time)
                    }" + " - ${SimpleDateFormat("MMM d", Locale.getDefault()).format(toCal.time)}"
                }

                "$dateString ${getString(R.string.average)}"
            }
        }

        binding.reportView.setDateLabel(averageDateString)
        // The summary uses full month names and appends the year of the last day, for example
        // "March 3 - 9, 2024".
        val dateString = when (weekUsage.weeksAgo) {
            0 -> {
                getString(R.string.this_week)
            }

            1 -> {
                getString(R.string.last_week)
            }

            else -> {
                val startTime =
                    dateNumberToMillis(weekUsage.startDateNumber) + 3600_000L
                val fromCal = Calendar.getInstance().also { it.timeInMillis = startTime }
                val toCal = Calendar.getInstance()
                    .also { it.timeInMillis = startTime + 6 * 86400_000L }
                val dateString = if (fromCal.get(Calendar.MONTH) == toCal.get(Calendar.MONTH)) {
                    "${
                        SimpleDateFormat(
                            "MMMM",
                            Locale.getDefault()
                        ).format(fromCal.time)
                    } ${fromCal.get(Calendar.DATE)}" + " - ${toCal.get(Calendar.DATE)}"
                } else {
                    "${
                        SimpleDateFormat(
                            "MMMM d",
                            Locale.getDefault()
                        ).format(fromCal.time)
                    }" + " - ${SimpleDateFormat("MMMM d", Locale.getDefault()).format(toCal.time)}"
                }

                "$dateString, ${toCal.get(Calendar.YEAR)}"
            }
        }

        binding.summary = dateString
    }

    /**
     * Weekly counterpart of updateDailyData, reading the week at the weekly pager's current page
     * from the timeline held by the daily adapter.
     */
    private fun updateWeeklyData(force: Boolean) {
        Logger.log("update", "updateScreenTimeWeeklyData $force")
        val data = dailyAdapter.data ?: return
        val currentPage = binding.reportView.weeklyVP.currentItem
        if (force && data == lastScreenTimeData && lastPage == currentPage) return
        lastScreenTimeData = data
        lastPage = currentPage
        val weekUsage = data.getWeekAt(currentPage) ?: return
        binding.count = weekUsage.startDateNumber
        binding.items = weekUsage.items
        binding.appList = weekUsage.appList
        binding.usageList = weekUsage.usageList
        val summary = weekUsage.summary
        binding.reportView.setTotalUsage(summary?.maxValue?:0)
        // The average is the total divided by hourCount with integer division, so 700 over 7 gives
        // 100; a zero hourCount shows 0 instead of dividing.
        if (weekUsage.hourCount != 0){
            binding.reportView.setAverageUsage((weekUsage.summary?.maxValue?:0) / weekUsage.hourCount)
        } else {
            binding.reportView.setAverageUsage(0)
        }
        updateWeeklyDateString(weekUsage)
        // visible is true for every week except the last page of the weekly pager.
        binding.visible = currentPage != weeklyAdapter.itemCount - 1
        val itemCount = weekUsage.items?.size ?: 0
        binding.titleMostUsed.visibility = if (itemCount > 0) View.VISIBLE else View.GONE
    }

    private val dailyAdapter = DailyDiagramAdapter()
    private val weeklyAdapter = WeeklyDiagramAdapter()

    /**
     * Radio handler for the range switch; after either choice the range selector slides to match
     * the new mode.
     */
    private val radioListener = RadioGroup.OnCheckedChangeListener { _, checkedId ->
        when (checkedId) {
            R.id.radio_today -> {
                // Passing true makes the switch to daily mode also scroll both pagers to the
                // latest period.
                selectToday(true)
            }

            R.id.radio_week -> {
                selectWeek()
            }
        }
        binding.rangeSelector.slideTo(!weeklyMode, true)
    }

    private lateinit var dataBindingComponent: AppBindingComponent
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the shared selected
        // weekday index starts at 0 to 6 for today.
        SelectedIndexHolder.selectedIndex = Calendar.getInstance()[Calendar.DAY_OF_WEEK] - 1
        appInfoLoader = AppInfoLoader(lifecycleScope)
        dataBindingComponent = AppBindingComponent(appInfoLoader)
        // These three broadcasts arrive in onLocalBroadcast, and each one triggers a data reload.
        registerActions(
            "app_category_loaded",
            "app_display_label_loaded",
            "app_usage_data_updated"
        )
        FeatureFlags.refresh()
        // Handles a touch on a weekday in the weekly chart.
        weeklyAdapter.setOnIndexTouched { selected, touched ->
            if (weeklyMode) {
                binding.radioGroup.setOnCheckedChangeListener(null)
                requireView().findViewById<RadioGroup>(ResourceIds.radioGroupWeek)!!.check(R.id.radio_today)
                requireView().findViewById<RadioGroup>(ResourceIds.radioGroupWeek)!!.setOnCheckedChangeListener(radioListener)
                selectToday(false)
                binding.rangeSelector.slideTo(!weeklyMode, true)
            } else {
                // In daily mode a touch on the weekday that is already selected switches to weekly
                // mode, again with the radio listener detached, and skips the daily cover sync.
                if (selected == touched){
                    binding.radioGroup.setOnCheckedChangeListener(null)
                    binding.radioGroup.check(R.id.radio_week)
                    binding.radioGroup.setOnCheckedChangeListener(radioListener)
                    selectWeek()
                    binding.rangeSelector.slideTo(!weeklyMode, true)
                    return@setOnIndexTouched
                }
            }
            // Any other touch moves the daily pager to the newly selected weekday.
            syncDailyCover()
        }

        // Ad loading starts here, before a view exists, so the loaded callbacks and onCreateView
        // both try to show the ads.
        loadNativeAd()
    }

    private lateinit var appInfoLoader: AppInfoLoader
    private lateinit var binding: ScreenTimePlusBinding
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_screen_time_plus,
                container,
                false,
                dataBindingComponent
            )
        // The layout receives the fragment, the view model as presenter and the current mode and
        // loading flags before any listeners are attached.
        binding.fragment = this
        binding.presenter = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.highlighted = weeklyMode
        binding.loading = adHidden

        binding.radioGroup.setOnCheckedChangeListener(radioListener)
        binding.rangeSelector.slideTo(!weeklyMode, false)
        binding.scrollView.setOnScrollChangeListener(ScrollListener(binding, this))
        // Swallow touches so they don't reach the views below the date picker
        binding.datePicker.setOnTouchListener { _, _ -> true }

        binding.reportView.weeklyVP.adapter = weeklyAdapter
        binding.reportView.dailyVP.adapter = dailyAdapter
        binding.reportView.weeklyVP.registerOnPageChangeCallback(object :
            OnPageChangeCallback() {
            // A positionOffset of 0 means the weekly pager has settled on a page, so the daily
            // pager is synced to the selected weekday and the labels are re-rendered.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                val data = weeklyAdapter.data
                if (data != null && positionOffset == 0F && data.weekCount > 0) {
                    syncDailyCover()
                    updateScreenTimeData(true)
                }
            }
        })


        binding.reportView.dailyVP.registerOnPageChangeCallback(object : OnPageChangeCallback() {
            // When the daily pager settles, the weekly pager and the selected weekday follow it
            // and the labels are re-rendered.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                val data = dailyAdapter.data
                if (data != null && positionOffset == 0F && data.totalHourCount > 0) {
                    applyWeekSelection()
                    updateScreenTimeData(true)
                }
            }
        })

        // The empty state is shown only when TimeFormatter reports disabled while TimeUtils
        // reports ready.
        if (!TimeFormatter.isEnabled() && TimeUtils.isReady()) {
            binding.empty = true
        }

        // Ads that loaded before the view was created are inserted here.
        observeData()
        showNativeAd()
        showFancyAd()
        return binding.root
    }

    /**
     * Releases the app info loader and the native ad when the fragment is destroyed, not when the
     * view is.
     */
    override fun onDestroy() {
        super.onDestroy()
        appInfoLoader.clear()
        nativeAd?.destroy()
    }

    /**
     * Returns early if the picker is already visible; when visible is true it slides the picker
     * down with decelerating motion.
     */
    internal fun setDatePickerVisible(visible: Boolean) {
        if (binding.datePicker.visibility == View.VISIBLE) return
        if (visible) {
            val animation = AnimationUtils.loadAnimation(
                AppState.appContext,
                R.anim.date_indicator_slide_down
            )
            animation.interpolator = DecelerateInterpolator()
            binding.datePicker.animation = animation
        }
        binding.datePicker.visibility = View.VISIBLE
    }

    /**
     * True until the first non-empty data arrives in observeData, which then jumps both pagers to
     * their last pages.
     */
    private var dailySyncPending = true
    /**
     * Moves the daily pager to the day chosen by the weekly pager's page and the shared weekday
     * index, animating the header between the two days' summaries.
     */
    private fun syncDailyCover() {
        val header = binding.reportView.dailyCover
        val headerView = binding.reportView.dailyCover.usageWeekView
        val currentDay = binding.reportView.dailyVP.currentItem
        val data = dailyAdapter.data ?: return
        val shownWeek = binding.reportView.weeklyVP.currentItem
        // On the latest week the selected weekday cannot pass the last hour index; it is lowered
        // and the change is broadcast so listeners can redraw.
        if (shownWeek == data.weekCount - 1) {
            if (SelectedIndexHolder.selectedIndex > data.lastHourIndex) {
                SelectedIndexHolder.selectedIndex = data.lastHourIndex
                LocalBroadcastManager.getInstance(appContext)
                    .sendBroadcast(Intent("action_week_changed"))
            }
        }
        // The daily page is derived from data.clampIndex for the shown week and the selected
        // weekday; nothing happens if the daily pager is already there.
        val selectedIndex = data.clampIndex(shownWeek, SelectedIndexHolder.selectedIndex)
        if (currentDay == selectedIndex) return
        header.setSelected(false)
        val currentDayUsage = if (data.totalHourCount == 0) {
            null
        } else {
            data.getHourUsage(currentDay)
        }
        val currentSummary = currentDayUsage?.summary
        // The daily pager stays hidden while the header animates from the old day's summary to the
        // new one, and the completion callback shows it again and reselects the header.
        binding.reportView.dailyVP.visibility = View.INVISIBLE
        val selectedDayUsage = data.getHourUsage(selectedIndex)
        val selectedSummary = selectedDayUsage?.summary
        binding.reportView.dailyVP.setCurrentItem(selectedIndex, false)
        if (currentDay == selectedIndex) {
            return
        }
        headerView.animateCategoryUsage(
            currentSummary,
            selectedSummary
        ) {
            header.setSelected(true)
            binding.reportView.dailyVP.visibility = View.VISIBLE
        }
    }

    override fun onLocalBroadcast(intent: Intent?) {
        when (intent?.action) {
            "app_category_loaded" -> {
                viewModel.reloadData()
            }

            "app_usage_data_updated" -> {
                viewModel.reloadData()
            }

            "app_display_label_loaded" -> {
                viewModel.reloadData()
            }
        }
    }

    /**
     * Does nothing when already in daily mode; showLatest chooses between scrolling to the latest
     * period and just re-rendering the current page.
     */
    private fun selectToday(showLatest: Boolean) {
        if (!weeklyMode) return
        setWeeklyMode(false)
        if (showLatest) {
            showLatestPeriod()
        } else {
            updateScreenTimeData()
        }
    }

    /**
     * Returns early if the picker is already hidden, otherwise slides it up with accelerating
     * motion.
     */
    internal fun hideDatePicker() {
        val datePicker = binding.datePicker
        if (datePicker.visibility == View.INVISIBLE) return
        val animation = AnimationUtils.loadAnimation(
            AppState.appContext,
            R.anim.date_indicator_slide_up
        )
        animation.interpolator = AccelerateInterpolator()
        datePicker.animation = animation
        datePicker.visibility = View.INVISIBLE
    }

    // Moves the weekly pager and the selected weekday to match the current daily page
    private fun applyWeekSelection() {
        // The daily page index maps to seven-day weeks: page 15 gives week 2 and weekday 1.
        val currentDay = binding.reportView.dailyVP.currentItem
        val currentWeek = binding.reportView.weeklyVP.currentItem
        val weekIndex = currentDay / 7
        val dayIndex = currentDay % 7
        // Returns early when the weekly pager and the selected weekday already match, so no
        // broadcast is sent.
        if (weekIndex == currentWeek && dayIndex == SelectedIndexHolder.selectedIndex) return
        if (weekIndex != currentWeek) {
            // Only a neighbouring week is scrolled smoothly; farther jumps happen without
            // animation.
            val smoothScroll = abs(weekIndex - currentWeek) == 1
            binding.reportView.weeklyVP.setCurrentItem(weekIndex, smoothScroll)
        }
        SelectedIndexHolder.selectedIndex = dayIndex
        LocalBroadcastManager.getInstance(appContext)
            .sendBroadcast(Intent("action_week_changed"))
    }

    /**
     * Returns without loading when ads are switched off by the feature flag or AdTracker does not
     * allow an ad.
     */
    private fun loadNativeAd() {
        if (!FeatureFlags.isAdEnabled()) return
        if (!AdTracker.getInstance().canShowAd()) return
        val adLoader = AdLoader(requireContext(), "YOUR_AD_UNIT_ID")
        adLoader.setAdListener(object : AdListener {
            override fun onAdClicked() {
                AdTracker.getInstance().recordClick()
            }

            // The ad is stored first so that showNativeAd, here or later from onCreateView, can
            // find it.
            override fun onNativeAdLoaded(ad: UnifiedNativeAd) {
                Logger.log("usage", "on ad loaded.")
                nativeAd = ad
                showNativeAd()
            }

            override fun onAdFailedToLoad(errorCode: Int) {}

            override fun onFancyAdLoaded(ad: AdItem?) {
                if (ad == null) return
                fancyAd = ad
                showFancyAd()
            }

            override fun onAdOpened() {}

            // Dropping the reference means the layout is hidden on the next resume unless a
            // promotional ad is present.
            override fun onAdClosed() {
                nativeAd = null
                AdTracker.getInstance().recordClose()
            }
        })
        adLoader.load()
    }

    private fun refreshUsage() {
        UsageManager.refresh()
    }

    /**
     * Needs both a loaded ad and an attached context; the inflated template replaces whatever
     * layoutAd was showing.
     */
    private fun showNativeAd() {
        val ad = nativeAd ?: return
        val context = context ?: return
        val inflater = LayoutInflater.from(context)
        val adView = inflater.inflate(R.layout.template_view, binding.layoutAd, false) as UnifiedNativeAdView
        AdViewHelper.populateNativeAdView(adView, ad)
        if (!nativeAdAnimated) {
            AdViewHelper.animateIn(binding.adCard, 1000L)
            nativeAdAnimated = true
        }
        binding.layoutAd.removeAllViews()
        binding.layoutAd.addView(adView)
        binding.layoutAd.visibility = View.VISIBLE
    }

    /**
     * Steps the daily pager back one day, stopping at page 0, with the same hide, animate and
     * reveal sequence as syncDailyCover.
     */
    private fun showPreviousDay() {
        val header = binding.reportView.dailyCover
        val dailyPager = binding.reportView.dailyVP
        val headerView = binding.reportView.dailyCover.usageWeekView
        val currentDay = binding.reportView.dailyVP.currentItem
        val data = dailyAdapter.data ?: return
        if (currentDay == 0) return
        val previousDay = currentDay - 1
        val current = data.getHourUsage(currentDay)?.summary
        val previous = data.getHourUsage(previousDay)?.summary
        header.setSelected(false)
        dailyPager.visibility = View.INVISIBLE
        dailyPager.setCurrentItem(previousDay, false)
        headerView.animateCategoryUsage(current, previous, PagerReveal(header, dailyPager))
    }

    /**
     * Clicking the promotional ad opens its package in a store app.
     */
    private fun showFancyAd() {
        val ad = fancyAd ?: return
        Logger.log("usage", "onFancyAdLoaded " + ad.packageName)
        AdViewHelper.showFancyAd(binding.layoutAd, ad, View.OnClickListener {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + fancyAd!!.packageName)
                    )
                )
            } catch (e: Exception) {
                // If starting the market: link throws, for example when no app handles it, the web
                // store page for the same package is opened instead.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + fancyAd!!.packageName)
                    )
                )
            }
        })
        binding.layoutAd.visibility = View.VISIBLE
    }

    /**
     * Selects the last hour index of the data, broadcasts the change and scrolls the weekly pager
     * to its last page.
     */
    private fun goToLatestWeek() {
        val data = dailyAdapter.data ?: return
        SelectedIndexHolder.selectedIndex = data.lastHourIndex
        LocalBroadcastManager.getInstance(appContext)
            .sendBroadcast(Intent("action_week_changed"))
        binding.reportView.weeklyVP.setCurrentItem(weeklyAdapter.itemCount - 1, true)
    }

    /**
     * Stops at the last page; previousWeek likewise stops at page 0.
     */
    private fun nextWeek() {
        val pager = binding.reportView.weeklyVP
        val currentItem = pager.currentItem
        if (currentItem == weeklyAdapter.itemCount - 1) return
        pager.setCurrentItem(currentItem + 1, true)
    }

    private fun previousWeek() {
        val pager = binding.reportView.weeklyVP
        val currentItem = pager.currentItem
        if (currentItem == 0) return
        pager.setCurrentItem(currentItem - 1, true)
    }

    /**
     * Keeps the fragment flag, the weekly adapter's mode and binding.highlighted in sync;
     * updateScreenTimeData reads binding.highlighted to pick a renderer.
     */
    private fun setWeeklyMode(weeklyMode: Boolean) {
        this.weeklyMode = weeklyMode
        weeklyAdapter.setWeeklyMode(weeklyMode)
        binding.highlighted = weeklyMode
    }

    /**
     * Stores a flag under a key that includes the current date, which onBackPressed checks so the
     * dialog opens at most once per calendar day.
     */
    private fun showRateDialog() {
        rateDialogShown = true
        val key = "user_rate_shown_today_" +
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        Prefs.put(AppState.appContext, key to true)
        RatingDialogFragment().show(parentFragmentManager, "RateDialogFragment")
    }

    override fun onResume() {
        super.onResume()
        SystemClock.elapsedRealtime()
        // Reloads on every resume except the first one.
        if (!firstResume) {
            viewModel.reloadData()
        }
        firstResume = false
        (activity as ScreenTimeMainActivity).onScreenTimeShown()
        refreshUsage()
        // The ad area is hidden when neither ad type has been loaded.
        if (nativeAd == null && fancyAd == null) {
            binding.layoutAd.visibility = View.GONE
        }
    }

    /**
     * Returns true only when it opens the rating dialog and so consumes the back press. Until the
     * user has rated, the first two presses only raise a stored count from 0 to 2, and the third
     * press opens the dialog if it was not shown today.
     */
    override fun onBackPressed(): Boolean {
        if (!Prefs.get(AppState.appContext, "user_rated", false) && !rateDialogShown) {
            val backCount: Int = Prefs.get(AppState.appContext, "screen_time_back_count", 0)
            if (backCount < 2) {
                Prefs.put(AppState.appContext, "screen_time_back_count" to backCount + 1)
                return false
            }
            val key = "user_rate_shown_today_" +
                    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            if (Prefs.get(AppState.appContext, key, false)) {
                return false
            }
            showRateDialog()
            return true
        }
        return false
    }

    fun showPrevious() {
        if (weeklyMode) {
            previousWeek()
        } else {
            showPreviousDay()
        }
    }

    /**
     * Always steps the weekly pager forward, in either mode.
     */
    fun showNext() {
        nextWeek()
    }

    fun onMenuClicked() {
        (requireActivity() as ScreenTimeMainActivity).openMenu()
    }

}
