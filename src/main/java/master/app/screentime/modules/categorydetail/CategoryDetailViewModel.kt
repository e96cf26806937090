package master.app.screentime.modules.categorydetail

import android.app.Application
import app.utils.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.screentime.widget.AppUsageData

class CategoryDetailViewModel(application: Application, category: String) :
    BaseCategoryDetailViewModel(application, category) {

    init {
        loadAppPackageNames(true)
        scope.launch {
            // Seven-day window ending with today
            val start = TimeUtils.getToday().timeInMillis - 6 * 86400000L
            val end = start + 7 * 86400000L
            val data = AppUsageData(7)

            val sessions =
                DatabaseProvider.getAlwaysAllowedDao().getSessionsInRange(category, start, end)

            withContext(Dispatchers.Default) {
                // Total usage per day
                for (i in 0 until 7) {
                    val dayStart = start + i * 86400000L
                    val dayEnd = dayStart + 86400000L

                    val sum =
                        sessions
                            .filter { it.startTime in dayStart..<dayEnd }
                            .sumOf { it.duration.toInt() }

                    data.values[i] = sum
                }

                data.total = data.values.maxOrNull() ?: 0
                data.maxValue = data.values.sum()
            }
            widgetData.value = data
        }
    }
}
