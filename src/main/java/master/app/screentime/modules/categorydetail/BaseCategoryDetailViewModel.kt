/*
 * Backs a category's detail screen by exposing three LiveData streams: the category's per-app
 * usage totals, the app limits that name the category, and usage data that subclasses fill through
 * widgetData. Construction starts the limit load at once. Subclasses call loadAppPackageNames with
 * a daily or weekly window, and that call both records the window in isWeekly and starts the
 * totals query. Each load runs in its own coroutine in scope and replaces its stream's whole list
 * when it finishes.
 */
package master.app.screentime.modules.categorydetail

import android.app.Application
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.utils.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import master.app.screentime.app.ScopedAndroidViewModel
import master.app.screentime.database.AppLimit
import master.app.screentime.database.AppUsageResult
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.screentime.widget.AppUsageData

/**
 * category is compared exactly against each limit's comma-separated categories and is passed
 * unchanged to the usage queries.
 */
abstract class BaseCategoryDetailViewModel(
    application: Application,
    protected val category: String
) : ScopedAndroidViewModel(application) {

    // Whether the apps are summed over the last seven days instead of today
    var isWeekly = false
        /**
         * Only loadAppPackageNames changes it, so it always matches the window of the most
         * recently requested totals.
         */
        private set

    private val usageRecordsData = MutableLiveData<List<AppUsageResult>>()
    val usageRecords: LiveData<List<AppUsageResult>> = usageRecordsData

    private val _appLimits = MutableLiveData<List<AppLimit>>()
    val appLimits: LiveData<List<AppLimit>>
        get() = _appLimits

    /**
     * Protected and never written here, so usageData stays empty until a subclass posts a value.
     */
    protected val widgetData = MutableLiveData<AppUsageData>()
    val usageData: LiveData<AppUsageData>
        get() = widgetData

    /**
     * Runs once at construction; loadAppLimitData is public so the list can be fetched again
     * later.
     */
    init {
        loadAppLimitData()
    }

    fun loadAppLimitData() {
        scope.launch { _appLimits.value = loadCategoryLimits(category) }
    }

    protected fun loadAppPackageNames(isWeekly: Boolean) {
        this.isWeekly = isWeekly
        // Today, or the seven days ending with today
        val endMillis = TimeUtils.getToday().timeInMillis + DateUtils.DAY_IN_MILLIS
        val startMillis = endMillis - if (isWeekly) DateUtils.WEEK_IN_MILLIS else DateUtils.DAY_IN_MILLIS

        scope.launch {
            usageRecordsData.value =
                DatabaseProvider.appUsageDao.getPackageTotalsForCategory(category, startMillis, endMillis)
        }
    }
}

/** The category limits that name [category], described for it. */
internal suspend fun loadCategoryLimits(category: String): List<AppLimit> {
    // Every limit of this type is fetched, and matching by category happens in memory below.
    val dataList = DatabaseProvider.appLimitDao.getByLimitType(1)

    val filteredList = withContext(Dispatchers.Default) {
        // A null categories string splits into nothing and never matches. Entries must equal the
        // name exactly, so "Games,Social" matches "Social" but "Social Media" does not.
        dataList.filter { it.categories?.split(",").orEmpty().contains(category) }
    }
    // This mutates the returned limits in place, so each one's description is built for this
    // category.
    filteredList.forEach { it.buildDescription(selectedCategory = category) }
    return filteredList
}
