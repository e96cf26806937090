/*
 * Loads one day's figures for a category, where the day is given as a yyyyMMdd date number.
 * Construction starts three loads: the category's total time on the day, the base class's per-app
 * totals over today's window, and hourly sums of the day's sessions. Each load runs in its own
 * coroutine and posts to its own LiveData.
 */
package master.app.screentime.modules.categorydetail

import android.app.Application
import android.text.format.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.screentime.loader.dateNumberToMillis
import master.app.screentime.modules.screentime.widget.AppUsageData

class CategoryDailyDetailPlusViewModel(application: Application, category: String, dateNumber: Int) : BaseCategoryDetailPlusViewModel(application, category, dateNumber) {

    init {
        // The override is called from this subclass's init, after the base classes have finished
        // constructing.
        loadAverageDuration()
        loadAppPackageNames(isWeekly = false)

        scope.launch {
            // Start and end of the day in milliseconds
            val dayStartTime = dateNumberToMillis(dateNumber)
            // The end is the start plus a fixed 24 hours, and the query uses it as the window's
            // upper bound.
            val dayEndTime = dayStartTime + DateUtils.DAY_IN_MILLIS

            // Fetch all sessions for the day once
            val sessionsList = DatabaseProvider.appUsageDao.getUsagesForCategory(category, dayStartTime, dayEndTime)

            // The summing runs on Dispatchers.Default, and each session counts in full toward the
            // hour it starts in. For example, a session from 09:50 lasting 30 minutes adds all 30
            // minutes to hour 9. Sessions that start before the day's start fall outside the 24
            // buckets and are dropped.
            usageSummaryMutable.value = withContext(Dispatchers.Default) { AppUsageData.sumPerUnit(sessionsList, dayStartTime, DateUtils.HOUR_IN_MILLIS, 24) }
        }
    }

    // The category's total time on the day
    override fun loadAverageDuration() {
        scope.launch {
            val dayStart = dateNumberToMillis(startDate)
            // A null result from the query becomes 0.
            totalTimeMutable.value = DatabaseProvider.appUsageDao.getCategoryDuration(categoryName, dayStart, dayStart + DateUtils.DAY_IN_MILLIS) ?: 0
        }
    }
}
