package master.app.screentime.modules.categorydetail

import android.app.Application
import app.utils.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.screentime.widget.AppUsageData

class CategoryDailyDetailViewModel(application: Application, category: String) : BaseCategoryDetailViewModel(application, category) {

    init {
        loadAppPackageNames(false)

        scope.launch {
            val hourlyData = AppUsageData(24)

            // Calculate today's start time in milliseconds
            val todayStartTime = TimeUtils.getToday().timeInMillis
            // Calculate end of today
            val todayEndTime = todayStartTime + 86_400_000L

            // Fetch all sessions for today once
            val sessionsList = DatabaseProvider.alwaysAllowedDao.getSessionsInRange(category, todayStartTime, todayEndTime)

            withContext(Dispatchers.Default) {
                // Loop through 24 hours
                for (hour in 0 until 24) {
                    val start = todayStartTime + (hour * 3_600_000L)
                    val end = todayStartTime + ((hour + 1) * 3_600_000L)

                    // Filter fetched list in memory
                    val usageInSlot = sessionsList.filter { session ->
                        start <= session.startTime && end - 1 >= session.startTime
                    }.sumOf { it.duration }

                    hourlyData.values[hour] = usageInSlot
                }

                hourlyData.total = hourlyData.values.maxOrNull() ?: 0
                hourlyData.maxValue = hourlyData.values.sum()
            }

            widgetData.value = hourlyData
        }
    }
}
