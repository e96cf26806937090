/*
 * Tracks today's usage of each app and category against cached limits. When an app runs out of
 * time, it sets remainingSeconds to zero and tries to show a lock screen, first arranging a native
 * ad or a fallback ad. Limit rows arrive through database observers registered at init, and
 * LimitObserver rebuilds appLimits and categoryLimits from them. checkAppOverQuota reloads today's
 * usage, decides whether the package or its category is exhausted and records that in
 * overQuotaApps; blocked packages pass through checkAppOverTime, which honours a same-day
 * free-time grant before onOverQuota. loadLockAd either starts the lock at once or leaves it to an
 * ad listener calling finishAdLoad.
 */
package master.app.screentime.modules.lock

import android.os.SystemClock
import android.text.format.DateUtils
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import master.app.screentime.database.AppFree
import master.app.screentime.database.AppLimit
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.adfancy.AdItem
import master.app.screentime.modules.adfancy.AdLoader
import master.app.screentime.modules.adfancy.FancyAdLoader
import master.app.screentime.app.AppState
import app.feature.ads.AdTracker
import app.utils.FeatureFlags
import app.utils.ForegroundApp
import app.utils.TimeUtils
import app.utils.Logger
import app.utils.Prefs

object LimitManager {
    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling the scope or its siblings.
     */
    private val job = SupervisorJob()
    /**
     * Every coroutine launched on scope runs on this one thread, though coroutines can still
     * interleave at suspension points.
     */
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private val scope = CoroutineScope(dispatcher + job)

    /**
     * Set from SystemClock.elapsedRealtime on every checkAppOverQuota call, so it is on the boot
     * clock, not wall time.
     */
    internal var lastCheckTime = 0L
    internal var currentApp: String? = null
    /**
     * Int.MAX_VALUE means no applicable limit was found and 0 means over quota. Other values are
     * seconds left from the last check.
     */
    internal var remainingSeconds = Int.MAX_VALUE
    internal var cachedDayOfMonth = computeDayOfMonth()

    private val appLimits = ArrayList<AppLimitQuota>()
    private val categoryLimits = ArrayList<AppLimitQuota>()
    /**
     * Seconds used today per package; categoryDailyUsage holds summed seconds per category.
     * loadUsageData rebuilds both on each call.
     */
    private val dailyUsage = HashMap<String, Int>()
    private val categoryDailyUsage = HashMap<String, Int>()
    internal val appCategories = HashMap<String, String>()
    internal val freeTimeEntries = ArrayList<AppFree>()
    /**
     * Holds both package names and category names in one set. Adding a category here blocks every
     * package mapped to it in appCategories.
     */
    internal val overQuotaApps = HashSet<String>()

    private var overQuotaPackage: String? = null
    private var nativeAd: UnifiedNativeAd? = null
    private var fancyAd: AdItem? = null
    private var adLoading = false
    /**
     * Minus one hour on the boot clock is older than both the 30-minute validity and the 5-minute
     * loading window. So before the first real timestamps, no ad counts as fresh and no load
     * counts as in progress.
     */
    internal var adLoadedAt = -3600000L
    private var adLoadStartTime = -3600000L
    private var started = false

    internal val alwaysAllowedApps = HashSet<String>()

    /**
     * LiveData.observeForever must be called on the main thread, so the first access to
     * LimitManager has to happen there.
     */
    init {
        observeLimitData()
    }

    private fun observeLimitData() {
        DatabaseProvider.getAppLimitDao().observeAll().observeForever(LimitObserver)
        DatabaseProvider.getAppFreeDao().observeAll().observeForever(FreeTimeObserver)
        DatabaseProvider.getAppInfoDao().observeAll().observeForever(AppInfoObserver)
        DatabaseProvider.getAlwaysAllowedDao().observeAll().observeForever(AlwaysAllowedObserver)
    }

    /**
     * Later calls return at once because of started. The random session id is only written to the
     * log.
     */
    fun start() {
        if (started) {
            return
        }
        started = true
        val sessionId = UUID.randomUUID().toString()
        Logger.debug("st", "start---> $sessionId")
        scope.launch(block = StartMonitorCoroutine())
    }

    /**
     * The in-memory block state is cleared synchronously before the rest of the reset is queued on
     * the single-thread scope.
     */
    internal fun resetForNewDay() {
        Logger.debug("limit_manager", "new day reset")
        currentApp = null
        overQuotaApps.clear()
        scope.launch(block = NewDayResetCoroutine())
    }

    /**
     * Rebuilds both lists from scratch. Each quota takes the duration for the weekday at the time
     * of caching, so the list keeps that weekday's durations until it is rebuilt. Type 0 reads
     * comma-separated package names and type 1 reads comma-separated categories; other types are
     * skipped, and a null field throws through !!. For example, "com.a,com.b" becomes the set
     * {com.a, com.b}, and the split does not trim spaces.
     */
    internal fun cacheLimits(limits: List<AppLimit>) {
        appLimits.clear()
        categoryLimits.clear()
        val dayOfWeek = Calendar.getInstance()[Calendar.DAY_OF_WEEK]
        Logger.debug("limit_manager", "dayOfWeek: " + dayOfWeek)
        for (limit in limits) {
            when (limit.limitType) {
                // per-app limit
                0 -> {
                    val packageNames = limit.packageNames!!.split(",")
                    val packageSet = packageNames.toHashSet()
                    appLimits.add(
                        AppLimitQuota(
                            limit.limitId,
                            limit.getDurationForDayOfWeek(dayOfWeek),
                            packageSet
                        )
                    )
                }

                // per-category limit
                1 -> {
                    val categories = limit.categories!!.split(",")
                    val categorySet = categories.toHashSet()
                    categoryLimits.add(
                        AppLimitQuota(
                            limit.limitId,
                            limit.getDurationForDayOfWeek(dayOfWeek),
                            categorySet
                        )
                    )
                }
            }
        }
    }

    /**
     * Queries the range from today's start to 24 hours later. Milliseconds become whole seconds by
     * integer division per row: 90500 ms gives 90 s. Category totals add rows, so 60 s plus 30 s
     * in one category gives 90. A package appearing in several rows keeps only the last row's
     * value in dailyUsage.
     */
    internal suspend fun loadUsageData() {
        dailyUsage.clear()
        categoryDailyUsage.clear()
        val todayStartMillis = TimeUtils.getTodayStart().getTimeInMillis()
        val usageResults = DatabaseProvider.getAppUsageDao().getUsagesInRange(
            todayStartMillis, todayStartMillis + DateUtils.DAY_IN_MILLIS
        )
        for (result in usageResults) {
            val pkg = result.getPackageName()
            dailyUsage[pkg] = (result.duration / 1000).toInt()
            val category = result.category
            if (category != null) {
                val currentCategoryUsage = categoryDailyUsage[category] ?: 0
                categoryDailyUsage[category] = currentCategoryUsage + (result.duration / 1000).toInt()
            }
        }
    }

    /**
     * An app that is already blocked, directly or through its category, goes straight to the
     * free-time check without reloading usage. Otherwise per-app limits are checked first, then
     * category limits, and remainingSeconds ends as the smallest remainder found.
     */
    internal suspend fun checkAppOverQuota(packageName: String) {
        Logger.debug("limit_manager", "check app over quota $packageName")
        lastCheckTime = SystemClock.elapsedRealtime()
        if (overQuotaApps.contains(packageName)) {
            Logger.debug("limit_manager", "blocked app, check ot. $packageName")
            checkAppOverTime(packageName)
            return
        }
        val category = appCategories[packageName]
        if (category != null && overQuotaApps.contains(category)) {
            Logger.debug("limit_manager", "blocked category, check ot. $packageName")
            checkAppOverTime(packageName)
            return
        }

        loadUsageData()
        var minRemaining = Int.MAX_VALUE

        // Check daily limits
        val applicableAppLimits = appLimits.filter { it.getPackageOrCategories().contains(packageName) }
        if (applicableAppLimits.isNotEmpty()) {
            for (limit in applicableAppLimits) {
                limit.updateRemaining(dailyUsage)
            }

            // A single exhausted limit is enough to block the package, even if other limits still
            // have time.
            var exhaustedCount = 0
            if (applicableAppLimits.isNotEmpty()) {
                for (limit in applicableAppLimits) {
                    if (limit.isExhausted) {
                        exhaustedCount++
                    }
                }
            }
            if (exhaustedCount > 0) {
                overQuotaApps.add(packageName)
                checkAppOverTime(packageName)
                return
            }
            // For example, two limits with 600 s and 120 s left give 120.
            minRemaining = applicableAppLimits.map { it.getRemaining() }.minOrNull() ?: 0
        }

        // An app with no category keeps the per-app result, which is Int.MAX_VALUE if no per-app
        // limit matched.
        if (category == null) {
            remainingSeconds = minRemaining
            return
        }

        // Check category limits
        val applicableCategoryLimits = categoryLimits.filter { it.getPackageOrCategories().contains(category) }
        if (applicableCategoryLimits.isEmpty()) {
            remainingSeconds = minRemaining
            return
        }

        for (limit in applicableCategoryLimits) {
            limit.updateRemaining(categoryDailyUsage)
        }

        var exhaustedCount = 0
        if (applicableCategoryLimits.isNotEmpty()) {
            for (limit in applicableCategoryLimits) {
                if (limit.isExhausted) {
                    exhaustedCount++
                }
            }
        }
        if (exhaustedCount > 0) {
            // The category, not the package, is recorded. Later checks of any app in that category
            // then stop at the category test above.
            overQuotaApps.add(category)
            checkAppOverTime(packageName)
            return
        }

        val categoryRemaining = applicableCategoryLimits.map { it.getRemaining() }.minOrNull() ?: 0
        // For example, 300 s left on the app's limits and 120 s left on its category gives 120.
        remainingSeconds = minOf(minRemaining, categoryRemaining)
    }

    /**
     * A free-time entry is matched by package name only, so a category block uses the grant of the
     * package being checked. With a 600 s grant and 450 s used since the grant started,
     * remainingSeconds becomes 150.
     */
    internal suspend fun checkAppOverTime(packageName: String) {
        val freeTime = freeTimeEntries.find { it.getPackageName() == packageName }
        if (freeTime == null) {
            onOverQuota(packageName)
            return
        }

        // A grant that started before today's start is deleted and treated as absent.
        if (freeTime.getFreeTimeStartTimestamp() < TimeUtils.getTodayStart()
                .getTimeInMillis()
        ) {
            DatabaseProvider.getAppFreeDao().delete(freeTime)
            Logger.debug("limit_manager", "delete old app free")
            onOverQuota(packageName)
            return
        }

        val todayDuration = DatabaseProvider.getAppUsageDao().getPackageDuration(
            packageName, freeTime.getFreeTimeStartTimestamp(), System.currentTimeMillis()
        )
        // A null duration counts as 0, and milliseconds become whole seconds.
        val secondsToday = (if (todayDuration != null) todayDuration else 0) / 1000
        Logger.debug(
            "limit_manager",
            "today duration: " + secondsToday + " app free: " + freeTime.getFreeTime()
        )
        if (secondsToday >= freeTime.getFreeTime()) {
            onOverQuota(packageName)
        } else {
            remainingSeconds = freeTime.getFreeTime() - secondsToday
        }
    }

    /**
     * The package is remembered so that finishAdLoad can lock it once an asynchronous ad load
     * completes.
     */
    private fun onOverQuota(packageName: String) {
        remainingSeconds = 0
        Logger.debug("st", "do Over Quota Package: " + packageName)
        overQuotaPackage = packageName
        loadLockAd(packageName)
    }

    /**
     * Called from LockAdListener callbacks. It locks the most recent over-quota package, which may
     * differ from the one that started the load.
     */
    internal fun finishAdLoad() {
        adLoading = false
        overQuotaPackage?.let { startLockIfNeeds(it) }
    }

    /**
     * Nothing is launched unless the package is still in the foreground. The impression timestamp
     * written here is what isAdIntervalElapsed reads.
     */
    private fun startLockIfNeeds(packageName: String) {
        Logger.debug("st", "startLockIfNeeds $packageName $overQuotaPackage")

        val foregroundPkg = ForegroundApp.getForegroundPackage(AppState.getAppContext())
        if (foregroundPkg != packageName) {
            Logger.debug("st", "startLockIfNeeds $packageName return")
            return
        }

        if (nativeAd != null) {
            Prefs.put(
                AppState.getAppContext(),
                "last_lock_ad_impression_timestamp" to System.currentTimeMillis()
            )
        }
        LockLauncher.startLockActivity(AppState.getAppContext(), packageName)
    }

    /**
     * The checks run in order: a load in flight, ads disabled, blocked by AdTracker, a cached ad
     * still valid, then the five-minute spacing. Only when all of them pass does a new load start,
     * and in that case the lock waits for the listener.
     */
    private fun loadLockAd(packageName: String) {
        Logger.debug("st", "try to load admob")
        if (adLoading) {
            // a load running for less than 5 minutes is still awaited
            if (SystemClock.elapsedRealtime() - adLoadStartTime < 300000L) {
                Logger.debug("st", "ad is loading  --> return")
                return
            } else {
                Logger.debug("st", "ad loading too long.. something is wrong. fail back")
                FirebaseAnalytics.getInstance(AppState.getAppContext())
                    .logEvent("lock_ad_loading_fail_safe", null)
                // After five minutes the load is treated as stuck, so the flag is cleared and this
                // call carries on as a fresh attempt.
                adLoading = false
            }
        }

        if (!FeatureFlags.isAdEnabled()) {
            Logger.debug("st", "vip, we not load ad.")
            FirebaseAnalytics.getInstance(AppState.getAppContext())
                .logEvent("lock_ad_load_ignore_vip", null)
            startLockIfNeeds(packageName)
            return
        }

        if (!AdTracker.getInstance().shouldShowAd()) {
            Logger.debug("st", "invalid ad blocker")
            // The native ad is dropped, so the lock shows with the fallback ad, and no impression
            // timestamp is stored.
            nativeAd = null
            loadFancyAd()
            startLockIfNeeds(packageName)
            FirebaseAnalytics.getInstance(AppState.getAppContext())
                .logEvent("lock_ad_load_ignore_block", null)
            return
        }

        if (isAdStillValid()) {
            Logger.debug("st", "the ad is still available, so, we can use it. now.")
            startLockIfNeeds(packageName)
            FirebaseAnalytics.getInstance(AppState.getAppContext()).logEvent("lock_ad_re_use", null)
            return
        }

        if (!isAdIntervalElapsed()) {
            Logger.debug("st", "interval not enough, so just show lock.")
            FirebaseAnalytics.getInstance(AppState.getAppContext()).logEvent("lock_ad_too_soon", null)
            loadFancyAd()
            startLockIfNeeds(packageName)
            return
        }
        // Setting the flag before load makes over-quota calls during the load return early, and
        // adLoadStartTime drives the five-minute stuck check.
        adLoading = true
        adLoadStartTime = SystemClock.elapsedRealtime()

        val adLoader = AdLoader(AppState.getAppContext(), "ca-app-pub-0000000000000000/0000000000")
        FirebaseAnalytics.getInstance(AppState.getAppContext()).logEvent("lock_ad_start_load", null)
        adLoader.setAdListener(LockAdListener())
        adLoader.load()
    }

    /**
     * An ad counts as valid only if one is held and it loaded less than 30 minutes ago, measured
     * on the boot clock.
     */
    private fun isAdStillValid(): Boolean {
        if (nativeAd == null) {
            return false
        }

        val adAge = SystemClock.elapsedRealtime() - adLoadedAt
        return adAge < AD_VALIDITY_DURATION
    }

    /**
     * This uses wall-clock time from Prefs, unlike the boot-clock ad timestamps. A missing value
     * reads as 0, so the first ever check passes.
     */
    private fun isAdIntervalElapsed(): Boolean {
        val lastAdImpressionTime = Prefs.get(
            AppState.getAppContext(),
            "last_lock_ad_impression_timestamp",
            0L
        )
        val timeSinceLastAd = System.currentTimeMillis() - lastAdImpressionTime
        // at least 5 minutes between ad impressions
        return timeSinceLastAd >= 300000L
    }

    private fun loadFancyAd() {
        val adItem = FancyAdLoader.loadAd(AppState.getAppContext())
        this.fancyAd = adItem
    }

    /**
     * Defaults to enabled when the preference has never been written.
     */
    internal fun isLimitAppEnabled(): Boolean {
        return Prefs.get(
            AppState.getAppContext(),
            "limit_app_enable",
            true
        )
    }

    internal fun computeDayOfMonth(): Int {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    }

    fun getNativeAd(): UnifiedNativeAd? {
        return nativeAd
    }

    fun setNativeAd(nativeAd: UnifiedNativeAd?) {
        LimitManager.nativeAd = nativeAd
    }

    fun getFancyAd(): AdItem? {
        return fancyAd
    }

    fun setFancyAd(fancyAd: AdItem?) {
        this.fancyAd = fancyAd
    }

    /**
     * 1800000 ms is 30 minutes, compared against ad age on the elapsedRealtime clock.
     */
    private const val AD_VALIDITY_DURATION = 1800000 // 30m
}
