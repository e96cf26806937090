/*
 * Builds one app's weekly usage view. On creation it launches two independent coroutines on the
 * base class's scope: one averages the app's total duration over seven days, and the other splits
 * the same span into seven daily buckets. Each publishes to a mutable holder from the base class,
 * and either may finish first.
 */
package master.app.screentime.modules.appdetail

import android.app.Application
import android.text.format.DateUtils
import app.utils.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.screentime.widget.AppUsageData
import kotlin.math.roundToInt

class AppWeeklyDetailViewModel(
        application: Application,
        packageName: String
) : BaseAppDetailViewModel(application, packageName) {

    init {
        loadAverageDuration()
        loadUsageViewData()
    }

    override fun loadUsageViewData() {
        scope.launch {
            // The window starts six days before getToday() and spans seven days, so the getToday()
            // day is the last bucket.
            val startDate = (TimeUtils.getToday().timeInMillis - (6 * DateUtils.DAY_IN_MILLIS))
            val endDate = startDate + (7 * DateUtils.DAY_IN_MILLIS)
            val usages = DatabaseProvider.getAppUsageDao().getUsagesForPackage(packageName, startDate, endDate)

            // One bucket per day of the last seven days
            val deferredResult = async(Dispatchers.IO) { AppUsageData.sumPerUnit(usages, startDate, DateUtils.DAY_IN_MILLIS, 7) }

            getWidgetDataMutable().value = deferredResult.await()
        }
    }

    override fun loadAverageDuration() {
        scope.launch {
            val today = TimeUtils.getToday().timeInMillis
            val sum = DatabaseProvider.getAppUsageDao()
                    .getPackageDuration(packageName, today + DateUtils.DAY_IN_MILLIS - DateUtils.WEEK_IN_MILLIS, today + DateUtils.DAY_IN_MILLIS) ?: 0
            // The total is always divided by seven, however many days had usage, and a null total
            // becomes 0; for example, a total of 350 averages to 50.
            getAverageDurationMutable().value = (sum / 7.0).roundToInt()
        }
    }
}
