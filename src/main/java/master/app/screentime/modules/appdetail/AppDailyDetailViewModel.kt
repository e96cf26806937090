/*
 * ViewModel for one app on a single day. Construction starts two loads that write into the base
 * class's data holders: usage split into 24 hourly buckets, and the daily average over the seven
 * days before that day. @JvmOverloads also gives Java a constructor without dayStart, which then
 * defaults to today's midnight. The Plus subclass passes its own day.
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

open class AppDailyDetailViewModel @JvmOverloads constructor(
        application: Application,
        packageName: String,
        // The start of the day shown: today, or the Plus screens' day
        private val dayStart: Long = TimeUtils.getToday().timeInMillis
) : BaseAppDetailViewModel(application, packageName) {

    /**
     * dayStart is a constructor property, so it is assigned before this block runs, and both loads
     * read the chosen day.
     */
    init {
        loadAverageDuration()
        loadUsageViewData()
    }

    override fun loadUsageViewData() {
        scope.launch {
            val startDate = dayStart
            // DAY_IN_MILLIS is 86,400,000, so the window runs from that midnight to the next one.
            val endDate = startDate + DateUtils.DAY_IN_MILLIS
            val usages = DatabaseProvider.getAppUsageDao().getUsagesForPackage(packageName, startDate, endDate)

            // One bucket per hour of the day
            val deferredResult = async(Dispatchers.IO) { AppUsageData.sumPerUnit(usages, startDate, DateUtils.HOUR_IN_MILLIS, 24) }

            getWidgetDataMutable().value = deferredResult.await()
        }
    }

    override fun loadAverageDuration() {
        scope.launch {
            // Daily average of the seven days before the day
            val sum = DatabaseProvider.getAppUsageDao()
                    .getPackageDuration(packageName, dayStart - DateUtils.WEEK_IN_MILLIS, dayStart) ?: 0
            // When the DAO finds nothing, the sum is null and the average is 0. For example, a sum
            // of 10,000,000 divided by 7 is 1,428,571.43, which rounds to 1,428,571.
            getAverageDurationMutable().value = (sum / 7.0).roundToInt()
        }
    }
}
