/*
 * ViewModel for one app over a week on the Plus screens. The week starts at startDateNumber, a
 * yyyyMMdd number that dateNumberToMillis turns into milliseconds. Construction starts two loads
 * into the base class's data holders: seven daily buckets with a peak value, and a daily average.
 * Both divide by dayCount. For a week still in progress, that counts only the days up to today, so
 * an unfinished week is not averaged over seven days.
 */
package master.app.screentime.modules.appdetail

import android.app.Application
import android.text.format.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.screentime.loader.dateNumberToMillis
import master.app.screentime.modules.screentime.widget.AppUsageData
import java.util.Calendar

class AppDetailPlusViewModel(
        application: Application,
        packageName: String,
        private val startDateNumber: Int
) : BaseAppDetailViewModel(application, packageName) {

    init {
        loadAverageDuration()
        loadUsageViewData()
    }

    // Days of the week counted in its average: all seven, or those passed so far in the current week
    private fun dayCount(weekStart: Long): Int =
            if (System.currentTimeMillis() > weekStart + DateUtils.WEEK_IN_MILLIS) 7 else Calendar.getInstance()[Calendar.DAY_OF_WEEK]

    override fun loadUsageViewData() {
        scope.launch {
            val startDate = dateNumberToMillis(startDateNumber)
            // WEEK_IN_MILLIS spans seven DAY_IN_MILLIS buckets from startDate.
            val endDate = startDate + DateUtils.WEEK_IN_MILLIS
            val usages = DatabaseProvider.getAppUsageDao().getUsagesForPackage(packageName, startDate, endDate)

            // One bucket per day of the week, Sunday first
            val deferredResult = async(Dispatchers.IO) {
                // peakValue is the largest bucket divided by the days counted. For example, a 6 h
                // peak on a Tuesday is divided by 3.
                AppUsageData.sumPerUnit(usages, startDate, DateUtils.DAY_IN_MILLIS, 7).apply { peakValue = maxValue / dayCount(startDate) }
            }

            getWidgetDataMutable().value = deferredResult.await()
        }
    }

    override fun loadAverageDuration() {
        scope.launch {
            val startDate = dateNumberToMillis(startDateNumber)
            val sum = DatabaseProvider.getAppUsageDao()
                    .getPackageDuration(packageName, startDate, startDate + DateUtils.WEEK_IN_MILLIS) ?: 0
            // Null from the DAO becomes 0. For example, a sum of 9,000,000 on a Tuesday is divided
            // by 3, giving 3,000,000.
            getAverageDurationMutable().value = sum / dayCount(startDate)
        }
    }
}
