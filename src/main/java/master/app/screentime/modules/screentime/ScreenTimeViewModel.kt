/*
 * Supplies a screen-time screen with usage data for today and for the last seven days through
 * LiveData, and switches between the two sets on a weekly-mode flag. Each loader launches a
 * coroutine in the inherited scope, queries the app-usage DAO for a millisecond range, and hands
 * the result to a setter. The setter caches the result in a daily or weekly field and publishes it
 * only when the shown mode matches. setWeeklyMode republishes the cached set for the newly chosen
 * mode, so results that arrived while the other mode was shown still reach the UI. A separate loop
 * publishes the wall-clock time as HHMM, and the user-rated flag is read from preferences only
 * when requested.
 */
package master.app.screentime.modules.screentime

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import master.app.screentime.app.AppState
import master.app.screentime.app.ScopedAndroidViewModel
import master.app.screentime.app.ScopedViewModel
import master.app.screentime.database.AppUsageResult
import master.app.screentime.database.CategoryResult
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.screentime.widget.CategoryUsageData
import app.utils.Prefs
import app.utils.TimeUtils
import java.util.Calendar

class ScreenTimeViewModel(application: Application) : ScopedAndroidViewModel(application) {
    private val appUsageLiveData = MutableLiveData<ArrayList<AppUsageResult>>()
    private val diagramEntriesLiveData = MutableLiveData<List<CategoryResult>>()
    private val diagramStateLiveData = MutableLiveData<CategoryUsageData>()
    private val mostUsedCategoryLiveData = MutableLiveData<List<CategoryResult>>()
    private val currentTime = MutableLiveData<Int>()
    private val weeklyModeFlag = MutableLiveData(false)
    private val navigationEnabledFlag = MutableLiveData(false)

    /**
     * Latest daily results, kept whatever the mode; each stays null until its loader finishes, and
     * setWeeklyMode would then publish that null.
     */
    private var dailyAppUsage: ArrayList<AppUsageResult>? = null
    private var dailyDiagramEntries: List<CategoryResult>? = null
    private var dailyDiagramState: CategoryUsageData? = null
    private var dailyMostUsedCategories: List<CategoryResult>? = null

    /**
     * Weekly counterparts of the daily cache, filled and published under the same rules.
     */
    private var weeklyAppUsage: ArrayList<AppUsageResult>? = null
    private var weeklyDiagramEntries: List<CategoryResult>? = null
    private var weeklyDiagramState: CategoryUsageData? = null
    private var weeklyMostUsedCategories: List<CategoryResult>? = null

    private val userRatedFlag = MutableLiveData<Boolean>()

    /**
     * The clock loop and all six loaders each run in their own launched coroutine, so the order in
     * which their results arrive is not fixed.
     */
    init {
        startUpdateCurrentTime()
        loadDailyData()
        loadWeeklyData()
    }

    private fun loadDailyData() {
        loadDailyDiagramData()
        loadDailyAppUsageReport()
        loadDailyMostUsedCategory()
    }

    private fun loadWeeklyData() {
        loadWeeklyDiagramData()
        loadWeeklyAppUsageReport()
        loadWeeklyMostUsedCategory()
    }

    private fun loadDailyMostUsedCategory() {
        scope.launch {
            val start = TimeUtils.getToday().timeInMillis
            // 86400000 ms is 24 hours, so the range covers one day starting at the value getToday
            // returns.
            val end = start + 86400000L
            val rawData = DatabaseProvider.getAppUsageDao().getCategoryTotals(start, end)
            setDailyMostUsedCategories(rawData)
        }
    }

    private fun loadWeeklyAppUsageReport() {
        scope.launch {
            // Seven days ending with today
            val start = TimeUtils.getToday().timeInMillis - 518400000L
            // 518400000 ms is six days and 604800000 ms is seven, so with today's start T the
            // range runs from T - 6 d to T + 1 d and ends where the daily range ends.
            val end = start + 604800000L
            val rawData = DatabaseProvider.getAppUsageDao().getUsagesInRange(start, end)
            val data = ArrayList<AppUsageResult>()
            // Copied into an ArrayList because the cache field and appUsageLiveData are typed as
            // ArrayList rather than List.
            data.addAll(rawData)
            setWeeklyAppUsage(data)
        }
    }

    private fun loadWeeklyDiagramData() {
        scope.launch {
            val start = TimeUtils.getToday().timeInMillis - 518400000L
            val end = start + 604800000L
            val rawTotalUsageEntries = DatabaseProvider.getAppUsageDao().getTopCategoryTotals(start, end)
            // Entries are published before the slower diagram computation, so for a while the UI
            // can show new entries next to the diagram state from an earlier load.
            setWeeklyDiagramEntries(rawTotalUsageEntries)
            val rawDailyUsages = DatabaseProvider.getAppUsageDao().getDailyUsages(start, end)
            // The task object is the coroutine block, so it must be a suspend function on
            // CoroutineScope that returns CategoryUsageData. Running it on Dispatchers.Default
            // moves its computation off the scope's dispatcher, and the immediate await makes this
            // act like a context switch.
            val usageData = async(
                Dispatchers.Default,
                block = WeeklyDiagramTask(
                    start,
                    rawDailyUsages,
                    rawTotalUsageEntries
                )
            )
                .await()
            setWeeklyDiagramState(usageData)
        }
    }

    private fun loadWeeklyMostUsedCategory() {
        scope.launch {
            val start = TimeUtils.getToday().timeInMillis - 518400000L
            val end = start + 604800000L
            val rawData = DatabaseProvider.getAppUsageDao().getCategoryTotals(start, end)
            setWeeklyMostUsedCategories(rawData)
        }
    }

    /**
     * Every daily setter follows this pattern: always refresh the cache, and publish only when
     * daily mode is showing.
     */
    private fun setDailyAppUsage(data: ArrayList<AppUsageResult>) {
        dailyAppUsage = data
        if (!isWeeklyMode()) {
            appUsageLiveData.value = data
        }
    }

    private fun setDailyDiagramEntries(data: List<CategoryResult>) {
        dailyDiagramEntries = data
        if (!isWeeklyMode()) {
            diagramEntriesLiveData.value = data
        }
    }

    private fun setDailyMostUsedCategories(data: List<CategoryResult>) {
        dailyMostUsedCategories = data
        if (!isWeeklyMode()) {
            mostUsedCategoryLiveData.value = data
        }
    }

    private fun setDailyDiagramState(data: CategoryUsageData) {
        dailyDiagramState = data
        if (!isWeeklyMode()) {
            diagramStateLiveData.value = data
        }
    }

    /**
     * Weekly setters mirror the daily ones and publish only when weekly mode is showing.
     */
    private fun setWeeklyAppUsage(data: ArrayList<AppUsageResult>) {
        weeklyAppUsage = data
        if (isWeeklyMode()) {
            appUsageLiveData.value = data
        }
    }

    private fun setWeeklyDiagramEntries(data: List<CategoryResult>) {
        weeklyDiagramEntries = data
        if (isWeeklyMode()) {
            diagramEntriesLiveData.value = data
        }
    }

    private fun setWeeklyMostUsedCategories(data: List<CategoryResult>) {
        weeklyMostUsedCategories = data
        if (isWeeklyMode()) {
            mostUsedCategoryLiveData.value = data
        }
    }

    private fun setWeeklyDiagramState(data: CategoryUsageData) {
        weeklyDiagramState = data
        if (isWeeklyMode()) {
            diagramStateLiveData.value = data
        }
    }

    /**
     * Polls twice a second until the scope is cancelled, which delay allows, so a new minute
     * appears within about 500 ms.
     */
    private fun startUpdateCurrentTime() {
        scope.launch {
            while (true) {
                val now = Calendar.getInstance()
                val nowHour = now.get(Calendar.HOUR_OF_DAY)
                val nowMinute = now.get(Calendar.MINUTE)
                // Current time encoded as HHMM
                val time = nowHour * 100 + nowMinute
                // Only sets a value when the minute changes, so observers are not notified on
                // every poll.
                if (currentTime.value == null || time != currentTime.value) {
                    currentTime.value = time
                }
                delay(500)
            }
        }
    }

    private fun isWeeklyMode(): Boolean {
        // A null value counts as daily mode, although the flag starts as false.
        return weeklyModeFlag.value ?: false
    }

    private fun loadDailyAppUsageReport() {
        scope.launch {
            val start = TimeUtils.getToday().timeInMillis
            val end = start + 86400000L
            val rawData = DatabaseProvider.getAppUsageDao().getUsagesInRange(start, end)
            val data = ArrayList<AppUsageResult>()
            data.addAll(rawData)
            setDailyAppUsage(data)
        }
    }

    private fun loadDailyDiagramData() {
        scope.launch {
            val start = TimeUtils.getToday().timeInMillis
            val end = start + 86400000L
            val rawTotalUsageEntries = DatabaseProvider.getAppUsageDao().getTopCategoryTotals(start, end)
            setDailyDiagramEntries(rawTotalUsageEntries)
            val rawUsages = DatabaseProvider.getAppUsageDao().getDailyUsages(start, end)
            val usageData = async(
                Dispatchers.Default,
                block = DailyDiagramTask(start, rawUsages, rawTotalUsageEntries)
            )
                .await()
            setDailyDiagramState(usageData)
        }
    }

    /**
     * Relaunches all six loaders. getToday is called again, so the ranges move forward if the day
     * has changed.
     */
    fun refresh() {
        loadDailyData()
        loadWeeklyData()
    }

    fun getAppUsageLiveData(): LiveData<ArrayList<AppUsageResult>> = appUsageLiveData

    fun getCurrentTimeLiveData(): LiveData<Int> = currentTime

    fun getDiagramEntriesLiveData(): LiveData<List<CategoryResult>> = diagramEntriesLiveData

    fun getMostUsedCategoryLiveData(): LiveData<List<CategoryResult>> = mostUsedCategoryLiveData

    fun getDiagramStateLiveData(): LiveData<CategoryUsageData> = diagramStateLiveData

    private val weeklyModeLiveData: LiveData<Boolean> = weeklyModeFlag
    private val navigationEnabledLiveData: LiveData<Boolean> = navigationEnabledFlag

    fun setNavigationEnabled(enabled: Boolean) {
        navigationEnabledFlag.value = enabled
    }

    /**
     * Returns early when the mode is unchanged, which avoids re-emitting identical values.
     * Otherwise it pushes the cached set for the new mode into all four shared LiveData objects,
     * which can be null before the first load completes.
     */
    fun setWeeklyMode(enabled: Boolean) {
        val current = weeklyModeFlag.value
        if (current == enabled) return
        weeklyModeFlag.value = enabled
        if (enabled) {
            appUsageLiveData.value = weeklyAppUsage
            diagramStateLiveData.value = weeklyDiagramState
            diagramEntriesLiveData.value = weeklyDiagramEntries
            mostUsedCategoryLiveData.value = weeklyMostUsedCategories
        } else {
            appUsageLiveData.value = dailyAppUsage
            diagramStateLiveData.value = dailyDiagramState
            diagramEntriesLiveData.value = dailyDiagramEntries
            mostUsedCategoryLiveData.value = dailyMostUsedCategories
        }
    }

    fun getWeeklyModeLiveData(): LiveData<Boolean> = weeklyModeLiveData

    fun getNavigationEnabledLiveData(): LiveData<Boolean> = navigationEnabledLiveData

    private val userRatedLiveData: LiveData<Boolean> = userRatedFlag

    fun loadUserRatedFlag() {
        // Reads the "user_rated" preference with false as the default; the LiveData keeps no value
        // until this is called.
        userRatedFlag.value = Prefs.get(AppState.getAppContext(), "user_rated", false)
    }

    fun getUserRatedLiveData(): LiveData<Boolean> = userRatedLiveData
}
