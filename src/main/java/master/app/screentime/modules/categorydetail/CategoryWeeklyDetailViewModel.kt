package master.app.screentime.modules.categorydetail

import android.app.Application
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
            val start = TimeUtils.getToday().timeInMillis - 6 * 86400000L
            val end = start + 7 * 86400000L

            val sessions =
                DatabaseProvider.getAlwaysAllowedDao().getSessionsInRange(category, start, end)

            // Total usage per day
            widgetData.value = withContext(Dispatchers.Default) { AppUsageData.sumPerUnit(sessions, start, 86400000L, 7) }
        }
    }
}
