/*
 * Loads one category's app usage sessions for a seven-day window and publishes per-day usage
 * totals to widgetData, using the loading scope and state inherited from
 * BaseCategoryDetailViewModel.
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

class CategoryWeeklyDetailViewModel(application: Application, category: String) :
    BaseCategoryDetailViewModel(application, category) {

    init {
        loadAppPackageNames(true)
        scope.launch {
            // Seven-day window ending with today
            val start = TimeUtils.getToday().timeInMillis - 6 * DateUtils.DAY_IN_MILLIS
            // If today's timestamp is T, start is T minus 6 days and end is T plus 1 day, so seven
            // one-day buckets end with today's.
            val end = start + 7 * DateUtils.DAY_IN_MILLIS

            // Summing is moved to Dispatchers.Default so that widgetData is assigned back in
            // scope's own context.
            val sessions =
                DatabaseProvider.getAppUsageDao().getUsagesForCategory(category, start, end)

            // Total usage per day
            widgetData.value = withContext(Dispatchers.Default) { AppUsageData.sumPerUnit(sessions, start, DateUtils.DAY_IN_MILLIS, 7) }
        }
    }
}
