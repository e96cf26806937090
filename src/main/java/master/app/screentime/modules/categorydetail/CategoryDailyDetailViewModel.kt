/*
 * Loads today's usage for one category, split by hour, into widgetData. On construction it asks
 * the base class to load the category's package names for a non-weekly view. A coroutine then
 * reads today's sessions for the category and sums them into 24 hourly buckets.
 */
package master.app.screentime.modules.categorydetail

import android.app.Application
import android.text.format.DateUtils
import app.utils.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.screentime.widget.AppUsageData

class CategoryDailyDetailViewModel(application: Application, category: String) : BaseCategoryDetailViewModel(application, category) {

    init {
        loadAppPackageNames(false)

        // The window spans 86,400,000 ms from today's start, which is 24 buckets of 3,600,000 ms.
        // The summing runs on Dispatchers.Default, and its result is assigned back in the
        // launching context.
        scope.launch {
            // Calculate today's start time in milliseconds
            val todayStartTime = TimeUtils.getToday().timeInMillis
            // Calculate end of today
            val todayEndTime = todayStartTime + DateUtils.DAY_IN_MILLIS

            // Fetch all sessions for today once
            val sessionsList = DatabaseProvider.appUsageDao.getUsagesForCategory(category, todayStartTime, todayEndTime)

            // Usage per hour
            widgetData.value = withContext(Dispatchers.Default) { AppUsageData.sumPerUnit(sessionsList, todayStartTime, DateUtils.HOUR_IN_MILLIS, 24) }
        }
    }
}
