package master.app.screentime.modules.categorydetail

import android.app.Application
import android.text.format.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.screentime.loader.dateNumberToMillis
import master.app.screentime.modules.screentime.widget.AppUsageData
import java.util.Calendar
import java.util.GregorianCalendar

class CategoryWeeklyDetailPlusViewModel(application: Application, category: String, startDate: Int) : BaseCategoryDetailPlusViewModel(application, category, startDate) {

    init {
        loadAverageDuration()
        loadAppPackageNames(isWeekly = true)

        scope.launch {
            // Get start time in ms for the beginning of the week
            val startTimeMillis = dateNumberToMillis(startDate)
            // Calculate end of the week
            val endTimeMillis = startTimeMillis + DateUtils.WEEK_IN_MILLIS

            // Fetch all sessions for the entire week once
            val sessionsList = DatabaseProvider.appUsageDao.getUsagesForCategory(category, startTimeMillis, endTimeMillis)

            // Usage per day
            val weeklyData = withContext(Dispatchers.Default) { AppUsageData.sumPerUnit(sessionsList, startTimeMillis, DateUtils.DAY_IN_MILLIS, 7) }

            // Calculate peak value (average usage per day so far)
            val now = System.currentTimeMillis()
            // If more than a full week has passed since the start, the week is over and all 7 days
            // count.
            if (now - startTimeMillis > DateUtils.WEEK_IN_MILLIS) {
                // Past week
                weeklyData.peakValue = weeklyData.maxValue / 7
            } else {
                // Current ongoing week
                val daysPassed = ((now - startTimeMillis) / DateUtils.DAY_IN_MILLIS).toInt() + 1
                // daysPassed is at least 1, so this never divides by zero. For example, 2.5 days
                // in gives 2 + 1 = 3, counting today.
                weeklyData.peakValue = weeklyData.maxValue / daysPassed
            }

            // This is set only after peakValue is filled in, so observers never see it unset.
            usageSummaryMutable.value = weeklyData
        }
    }

    override fun loadAverageDuration() {
        scope.launch {
            // Get week start time in milliseconds
            val weekStart = dateNumberToMillis(startDate)
            val weekEnd = weekStart + DateUtils.WEEK_IN_MILLIS

            // Determine number of days to average over (handle current week)
            val currentTime = System.currentTimeMillis()
            // Calendar.DAY_OF_WEEK runs from 1 to 7, so the divisor is never zero. Past weeks
            // always use 7.
            val days = if (currentTime > weekEnd) 7 else GregorianCalendar.getInstance()[Calendar.DAY_OF_WEEK]

            // Fetch total duration for the category within the week range
            val totalDuration = DatabaseProvider.appUsageDao.getCategoryDuration(categoryName, weekStart, weekEnd) ?: 0

            // Calculate average per day
            totalTimeMutable.value = totalDuration / days
        }
    }
}
